/*
 * Gates the pen-linking flow: onCreate requests whichever of four location and storage permissions
 * are missing and fetches the PenCommAgent instance, each onResume stores its init() result in
 * init, and the link button reads that code. Denials come back to onRequestPermissionsResult,
 * which offers a dialog to ask again or, for permissions the system will no longer prompt for, a
 * dialog that opens the app settings page; returning from settings reruns the check.
 */
package com.mivanex.remember.ui.linkpen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LinkPenActivity extends BaseActivity {
    private PenCommAgent bleManager;

    /**
     * 蓝牙连接次数的条件
     */
    private int connectNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_pen);
        setToolbarVisibility(false);
        ButterKnife.bind(this);
        ImmersionBar.with(baseContext)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mImmersionBar.navigationBarColor(R.color.base_text).keyboardEnable(false).init();
        // The request is asynchronous: this returns at once and the outcome arrives later in
        // onRequestPermissionsResult with request code 1.
        myRequetPermission();
        bleManager = PenCommAgent.GetInstance(getApplication());
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (bleManager != null) {
            // Runs on every resume, so the code is refreshed after returning from another screen;
            // before the first resume init still holds 1, which matches no branch in
            // onViewClicked.
            init = bleManager.init();
        }


    }

    @OnClick({R.id.tv_link, R.id.ig_finfish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_link:
                // Only code 0 opens OpenPen_A; 30001 and 30002 show a toast about missing
                // Bluetooth or BLE support, and any other code, such as the initial 1, leaves the
                // tap with no visible effect.
                if (init == 0) {
                    startActivity(new Intent(baseContext, OpenPen_A.class));

                } else if (init == 30001) {
                    Toast.makeText(baseContext, "设备不支持蓝牙", Toast.LENGTH_SHORT).show();
                    return;
                } else if (init == 30002) {
                    Toast.makeText(baseContext, "设备不支持BLE", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.ig_finfish:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 弹窗
     */
    private AlertDialog mDialog;
    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shared between methods: myRequetPermission fills it with ungranted permissions,
     * onRequestPermissionsResult refills it with denials that may be asked again, and the re-ask
     * dialog's button reads it only when tapped.
     */
    List<String> mPermissionList = new ArrayList<>();
    List<String> mNOQustion = new ArrayList<String>();
    private AlertDialog alertDialog;
    /**
     * Request code for the app settings screen; onActivityResult reruns the permission check only
     * for this code.
     */
    private int NOT_NOTICE = 2;

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            mPermissionList.clear();
            mNOQustion.clear();
            // Example: if fine location was denied and the system will no longer ask for it, and
            // write storage was denied plainly, the first goes to mNOQustion and the second to
            // mPermissionList; granted entries go to neither list.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        mNOQustion.add(permissions[i]);
                    } else {
                        mPermissionList.add(permissions[i]);
                    }
                }
            }
            // Any permanently refused permission wins: only the settings dialog shows, and the
            // re-ask dialog appears only when mNOQustion is empty and something was still denied.
            if (mNOQustion.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(baseContext);

                builder.setTitle("记住了提示")
                        .setMessage(R.string.gdmap)
                        .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, NOT_NOTICE);
                            }
                        });
                mDialog = builder.create();
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();

            } else {
                if (mPermissionList.size() > 0) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(baseContext);

                    builder.setTitle("记住了提示")
                            .setMessage(R.string.gdmap)
                            .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                    // Asking again with code 1 brings the answer back to this
                                    // method, so a user who keeps denying sees this dialog again
                                    // until the permission is granted or moves into the settings
                                    // branch.
                                    ActivityCompat.requestPermissions(baseContext, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
                                }
                            });
                    alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);

                    alertDialog.show();
                }


            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; whatever the user changed in settings is found by checking
        // each permission again.
        if (requestCode == NOT_NOTICE) {
            myRequetPermission();
        }
    }

    /**
     * Rebuilds mPermissionList from checkSelfPermission, requests only what is missing, and
     * returns how many were missing; 0 means all four are granted and no request was made.
     */
    private int myRequetPermission() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }


        if (mPermissionList.size() > 0)

        {

            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }
        return mPermissionList.size();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
    }

    /**
     * 连接的返回码
     */
    private int init = 1;

}
