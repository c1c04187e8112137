/*
 * Binds InfoModel notes to swipeable rows and forwards every button and tap to an onSwipeListener
 * with the row's position. Each bind reads the name, date, text and several flags from mDatas.
 * isISshow and isSelect draw the selection checkbox, isISshowZY hides the text preview, getFengcun
 * picks the lock icon and enables or disables the row, and getOntop and getShowzy show two marker
 * icons. Every click listener captures the position given to that bind, so callers must notify the
 * adapter after inserting or removing items to keep those positions current. A listener must be
 * set before the first tap, since each handler calls it directly.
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
 * 笔记适配器
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoAdapterVH> {

    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Held by reference, so changes the caller makes show up after a notify call, and getItemCount
     * follows its size.
     */
    private List<InfoModel> mDatas;
    private Bitmap bitmaps;//临时图片

    public InfoAdapter(Context context, List<InfoModel> datas,Bitmap bitmap) {
        this.mContext = context;
        this.mDatas=datas;
        if(this.bitmaps!=null){
            bitmaps.recycle();
            bitmaps=null;
            this.bitmaps=bitmap;
        }


        this.mInfalter = LayoutInflater.from(mContext);

    }
    @NonNull
    @Override
    public InfoAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoAdapterVH(mInfalter.inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoAdapterVH holder, final int position) {
        SwipeMenuLayout swipeMenuLayout=(SwipeMenuLayout)holder. itemView;
        // Requires the root of item_info to be a SwipeMenuLayout. The swipe mode is reset on each
        // bind so recycled rows behave alike.
        swipeMenuLayout.setIos(false).setLeftSwipe(true);
        holder.ig_notemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   Toast.makeText(mContext,"-----移动文件-----",Toast.LENGTH_SHORT).show();
                    // The position comes from the bind, not from getAdapterPosition, so it is
                    // stale if the list changed without a notify.
                    mOnSwipeListener.onmove(position);
            }
        });

        holder.ig_noteup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mOnSwipeListener.onRename(position);
            }
        });



        holder.ig_notedelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnSwipeListener.onDel(position);
            }
        });

            holder.tv_noteName.setText(mDatas.get(position).getNotename());
            holder.tv_notetime.setText(mDatas.get(position).getNotedate());

            //选择框的状态
            if(mDatas.get(position).isISshow()){
                holder.ig_Click.setVisibility(View.VISIBLE);
            }else{
                holder.ig_Click.setVisibility(View.GONE);
            }
         //选择框的勾选状态
            if (mDatas.get(position).isSelect()){
                holder.ig_Click.setImageResource(R.mipmap.ic_click);
            }else{
                holder.ig_Click.setImageResource(R.mipmap.ic_notclick);
            }

            holder.ig_Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSwipeListener.onImagClick(position);

                }
            });

            //中间内容
            if (mDatas.get(position).isISshowZY()){
                  // The text below is set in both cases. isISshowZY only controls whether the
                  // preview is visible.
                  holder.tv_pictinfo.setVisibility(View.GONE);
            }else{
                holder.tv_pictinfo.setVisibility(View.VISIBLE);
            }

            holder.tv_pictinfo.setText(mDatas.get(position).getNotetext());

                holder.rl_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // isISshow is read at tap time, not at bind, so switching selection mode takes
                  // effect at once. In selection mode a tap toggles like the checkbox; otherwise
                  // the position goes to chuandi.
                  if(mDatas.get(position).isISshow()){
                      mOnSwipeListener.onImagClick(position);
                      //如果选择框编辑状态

                  }else{
                      mOnSwipeListener.chuandi(position);
                  }
                }
            });


            // Fengcun 0 disables rl_note, and a disabled view does not call its click listener; 1
            // enables it again. Any other value changes neither the icons nor the enabled state,
            // so the row keeps what the holder's previous bind set.
            if (mDatas.get(position).getFengcun()==0){
                holder.ig_kai.setImageResource(R.mipmap.ic_rclose);
                holder.rl_note.setEnabled(false);
                holder.ig_notepic.setImageResource(R.mipmap.ig_feng);

            }else if(mDatas.get(position).getFengcun()==1){
                holder.ig_kai.setImageResource(R.mipmap.ic_ropen);
                holder.rl_note.setEnabled(true);
                holder.ig_notepic.setImageResource(R.mipmap.ic_monote);

            }

            //图片笔记加密状态
            holder.ig_kai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling rl_note does not disable this separate view, so the lock icon
                    // still reports taps while fengcun is 0.
                    mOnSwipeListener.onfengClick(position);
                }
            });

            if (mDatas.get(position).getOntop()==1){
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift between ontop values.
                holder.ig_intop.setVisibility(View.VISIBLE);
            }else{
                holder.ig_intop.setVisibility(View.INVISIBLE);

            }

            if(mDatas.get(position).getShowzy()==1){
                // As with ig_intop, INVISIBLE keeps the icon's space when showzy is not 1.
                holder.ig_xing.setVisibility(View.VISIBLE);

            }else{
                holder.ig_xing.setVisibility(View.INVISIBLE);

            }








    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class InfoAdapterVH extends RecyclerView.ViewHolder{

       private TextView tv_noteName;
       private TextView tv_pictinfo;
       private ImageView ig_intop;
       private ImageView ig_notepic;
       private TextView tv_notetime;
       private ImageView ig_notemove;
       private ImageView ig_noteup;
    private  ImageView ig_notedelete;
       private RelativeLayout rl_note;
   private ImageView ig_Click;
   private ImageView ig_xing;
   private ImageView ig_kai;


        public InfoAdapterVH(@NonNull View itemView) {
            super(itemView);
            tv_noteName=itemView.findViewById(R.id.tv_noteName);
            tv_pictinfo=itemView.findViewById(R.id.tv_pictinfo);
            ig_intop=itemView.findViewById(R.id.ig_intop);
            ig_notepic=itemView.findViewById(R.id.ig_notepic);
            tv_notetime=itemView.findViewById(R.id.tv_notetime);
            ig_notemove=itemView.findViewById(R.id.ig_notemove);
            ig_noteup=itemView.findViewById(R.id.ig_noteup);
            ig_notedelete=itemView.findViewById(R.id.ig_notedelete);
        rl_note=itemView.findViewById(R.id.rl_note);
        ig_Click=itemView.findViewById(R.id.ig_Click);

            ig_xing=itemView.findViewById(R.id.ig_xing);
            ig_kai=itemView.findViewById(R.id.ig_kai);

        }
    }


    /**
     * One listener for all six row actions, set through setOnDelListener.
     */
    private InfoAdapter.onSwipeListener mOnSwipeListener;
    public InfoAdapter.onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(InfoAdapter.onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
    /**
     * Each method gets the bind-time position of the row whose control was tapped.
     */
    public interface onSwipeListener {
        void onDel(int pos);
        void onRename(int pos);
        void onImagClick(int pos);
        void chuandi(int pos);
        void onmove(int pos);
        void onfengClick(int pos);
    }

}
