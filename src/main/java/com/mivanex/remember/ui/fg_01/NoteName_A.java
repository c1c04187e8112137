/*
 * Screen for naming a new note. The user types a name into et_name and taps tv_create, which calls
 * the DAO's updateFeng, saves a new InfoModel built from the text and the current time, closes the
 * activity and posts a "NewMsg" MessageEvent. ig_finfish closes the screen without saving.
 * onCreate binds the views with ButterKnife after setContentView and creates the DAO and the date
 * format, so clicks rely on onCreate having finished.
 */
package com.mivanex.remember.ui.fg_01;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.mivanex.remember.ui.sqllite.dao.NoteDao;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.InfoModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class NoteName_A extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    private String mText;
    private Unbinder unbinder;
    private NoteDao noteDao;
    private SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the base class skips its toolbar while building the
        // layout.
        ISShowToolBar = false;
        setContentView(R.layout.activity_note_name_);
        setToolbarVisibility(false);
        mImmersionBar.keyboardEnable(true).init();
        ImmersionBar.with(baseContext)
                .statusBarDarkFont(true, 0.2f)
                .init();
        noteDao = new NoteDaoImpl(baseContext);
        unbinder = ButterKnife.bind(this);
        // The pattern gives a local timestamp string to the second, used for both time fields of
        // the saved note.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @OnClick({R.id.ig_finfish, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_finfish:
                finish();
                break;
            case R.id.tv_create:
                mText = et_name.getText().toString();
                // Empty or null text only shows a toast and returns, so the activity stays open
                // and nothing is saved.
                if (TextUtils.isEmpty(mText)) {
                    Toast.makeText(baseContext, "请输入文字", Toast.LENGTH_SHORT).show();
                    return;
                }
                noteDao.updateFeng();
                noteDao.save(new InfoModel(0, mText, dateFormat.format(new Date()), "", "", dateFormat.format(new Date()), 0, 0, "", "",1,0));
                finish();
                // finish() only schedules the close, so the event posted after it still reaches
                // subscribers.
                EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                break;
        }
    }
}
