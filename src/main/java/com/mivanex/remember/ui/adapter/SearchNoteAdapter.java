/*
 * Shows notes as a list of search results. Each row of R.layout.item_info is filled from one
 * InfoModel in the shared list. Every tap on a row's controls goes, with the row's position, to
 * the single onSwipeListener set through setOnDelListener. The adapter changes no data itself: the
 * listener updates the models and notifies the adapter, and onBindViewHolder then redraws icons
 * and visibility from the model flags.
 */
package com.mivanex.remember.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.sqllite.model.InfoModel;

import java.util.List;

/**
 * 搜索笔记适配器
 * */
public  class SearchNoteAdapter  extends RecyclerView.Adapter<SearchNoteAdapter.InfoAdapterVH> {
    /**
     * Receives every click from every row and has no default value, so setOnDelListener must be
     * called before the user can tap anything, or the click handlers below throw
     * NullPointerException.
     */
    private onSwipeListener mOnSwipeListener;//声明这个监听接口类，传递给选项
    private Context mContext;// 在监听中使用这个外面的变量
    /**
     * The caller's list is kept by reference, so changes the caller makes to it show here once the
     * adapter is notified.
     */
    private List<InfoModel> mDatas;
    private LayoutInflater mInfalter;
    private Bitmap bitmaps;

    public SearchNoteAdapter(Context context, List<InfoModel> datas, Bitmap bitmap) {
        mContext = context;
        mDatas = datas;
        // 释放旧的bitmap，再保存传入的bitmap
        if (this.bitmaps != null) {
            //释放bitmap
            this.bitmaps.recycle();
            this.bitmaps = null;
        }

        this.bitmaps = bitmap;
        mInfalter = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public InfoAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoAdapterVH(mInfalter.inflate(R.layout.item_info, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final InfoAdapterVH holder, final int position) {
        // The cast assumes the root of item_info is a SwipeMenuLayout; any other root makes
        // binding throw ClassCastException.
        final SwipeMenuLayout swipemenulayout = (SwipeMenuLayout) holder.itemView;// 得到最外层的布局
        // 禁用侧滑菜单
        swipemenulayout.setIos(false)
                .setSwipeEnable(false);

        // 移动笔记
        holder.ig_notemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "-----移动文件-----", Toast.LENGTH_SHORT).show();
                mOnSwipeListener.onmove(position);
            }
        });

        // 重命名用
        holder.ig_noteup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onRename(position);
            }
        });

        // 删除用
        holder.ig_notedelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onDel(position);
            }
        });

        holder.tv_noteName.setText(mDatas.get(position).getNotename());
        holder.tv_notetime.setText(mDatas.get(position).getNotedate());
        // 是否显示选择框
        if (mDatas.get(position).isISshow()) {
            holder.ig_Click.setVisibility(View.VISIBLE);
        } else
            holder.ig_Click.setVisibility(View.GONE);

        // 根据选中状态切换选择框图标
        if (mDatas.get(position).isSelect()) {
            holder.ig_Click.setImageResource(R.mipmap.ic_click);
        } else {
            holder.ig_Click.setImageResource(R.mipmap.ic_notclick);

        }
        // 点击转换为可选框
        holder.ig_Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnSwipeListener.onImagClick(position);
            }
        });

        // The text preview is hidden when isISshowZY is true, the reverse of how the other flags
        // here map to visibility.
        if (mDatas.get(position).isISshowZY()) {
            holder.tv_pictinfo.setVisibility(View.GONE);
        } else
            holder.tv_pictinfo.setVisibility(View.VISIBLE);

        holder.tv_pictinfo.setText(mDatas.get(position).getNotetext());


        // In selection mode a tap anywhere on the row acts like a tap on ig_Click; otherwise it
        // goes to chuandi. For example, with isISshow true at position 3 the listener receives
        // onImagClick(3).
        holder.rl_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mDatas.get(position).isISshow()) {
                    // 点击转换为可选框
                    mOnSwipeListener.onImagClick(position);
                } else
                    mOnSwipeListener.chuandi(position);
            }
        });


        // Only 0 and 1 are handled. 0 disables the row body so taps on it do nothing, and shows
        // ic_rclose and ig_feng. 1 enables it with ic_ropen and ic_monote. For any other value
        // nothing is set, so the row keeps what the item last bound to this holder left.
        if (mDatas.get(position).getFengcun() == 0) {
            holder.ig_kai.setImageResource(R.mipmap.ic_rclose);
            holder.rl_note.setEnabled(false);
            holder.ig_notepic.setImageResource(R.mipmap.ig_feng);


        } else if (mDatas.get(position).getFengcun() == 1) {

            holder.ig_kai.setImageResource(R.mipmap.ic_ropen);
            holder.rl_note.setEnabled(true);
            holder.ig_notepic.setImageResource(R.mipmap.ic_monote);

        }

        holder.ig_kai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnSwipeListener.onfengClick(position);
            }
        });

        // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not shift
        // when the flag changes; the same holds for ig_xing below.
        if (mDatas.get(position).getOntop() == 1) {
            holder.ig_intop.setVisibility(View.VISIBLE);
        } else {
            holder.ig_intop.setVisibility(View.INVISIBLE);
        }

        if (mDatas.get(position).getShowzy() == 1) {
            holder.ig_xing.setVisibility(View.VISIBLE);
        } else {
            holder.ig_xing.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public onSwipeListener getOnDelListener() {// 获取外部设置的监听接口
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    /**
     * 自定义的Item监听接口, 申明一个监听的抽象方法。
     * 删除的回调接口
     */
    public interface onSwipeListener {
        /**
         * Each callback gets the adapter position captured when the row was last bound; the
         * implementer looks the item up in the same list.
         */
        public void onDel(int pos);

        public void onRename(int pos);

        public void onImagClick(int pos);

        public void onfengClick(int pos);

        public void chuandi(int pos);

        public void onmove(int pos);
    }

    /**
     * Resolves every child view of the row once, when the holder is created, so onBindViewHolder
     * only sets values and listeners across recycles.
     */
    class InfoAdapterVH extends RecyclerView.ViewHolder {
        private TextView tv_noteName;
        private TextView tv_pictinfo;
        private ImageView ig_intop;
        private ImageView ig_notepic;
        private TextView tv_notetime;
        private ImageView ig_notemove;
        private ImageView ig_noteup;
        private ImageView ig_notedelete;
        private RelativeLayout rl_note;
        private ImageView ig_Click;
        private ImageView ig_xing;
        private ImageView ig_kai;


        public InfoAdapterVH(@NonNull View itemView) {
            super(itemView);

            tv_noteName = itemView.findViewById(R.id.tv_noteName);
            tv_pictinfo = itemView.findViewById(R.id.tv_pictinfo);
            ig_intop = itemView.findViewById(R.id.ig_intop);
            ig_notepic = itemView.findViewById(R.id.ig_notepic);
            tv_notetime = itemView.findViewById(R.id.tv_notetime);
            ig_notemove = itemView.findViewById(R.id.ig_notemove);
            ig_noteup = itemView.findViewById(R.id.ig_noteup);
            ig_notedelete = itemView.findViewById(R.id.ig_notedelete);
            rl_note = itemView.findViewById(R.id.rl_note);
            ig_Click = itemView.findViewById(R.id.ig_Click);
            ig_xing = itemView.findViewById(R.id.ig_xing);
            ig_kai = itemView.findViewById(R.id.ig_kai);


        }
    }
}
