/*
 * Binds a list of FileModel folders to swipeable rows and sends each row action either to an
 * external onSwipeListener or to NoteList_A. Each bind reads the name, the date and the two
 * selection flags from mDatas at the bound position. The swipe buttons and the checkbox report the
 * holder's adapter position at the moment of the tap, so the listener decides what a delete,
 * rename or toggle does to the list. Entering selection mode is the caller's job: it sets isISSHow
 * on the models and rebinds, and from then on row taps toggle instead of opening.
 */
package com.mivanex.remember.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mivanex.remember.R;
import com.mivanex.remember.ui.fg_01.NoteList_A;
import com.mivanex.remember.ui.sqllite.model.FileModel;

import java.util.List;

/**
 * 文件列表适配器
 */
public class FilelistAdapter extends RecyclerView.Adapter<FilelistAdapter.FilelistVH> {


    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Held by reference, not copied: the caller changes this same list and then calls a notify
     * method, and getItemCount follows its size.
     */
    private List<FileModel> mDatas;



    public FilelistAdapter(Context context, List<FileModel> datas) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(mContext);
        this.mDatas=datas;
    }


    @NonNull
    @Override
    public FilelistVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilelistVH(mInfalter.inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilelistVH holder, final int postion) {
        final FilelistVH mholder=holder;
        SwipeMenuLayout swipeMenuLayout=(SwipeMenuLayout) holder.itemView;
        // The cast requires the root of item_file to be a SwipeMenuLayout. Setting the swipe mode
        // on every bind keeps recycled rows consistent.
        swipeMenuLayout.setIos(false).setLeftSwipe(true);
        holder.ig_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so a row that moved after earlier
                // removals still reports its current index. While an update is pending it is
                // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
                if (mOnSwipeListener!=null){
                    mOnSwipeListener.onDel(mholder.getAdapterPosition());//让 Activity 或者 Fragment 实现一个删除数据的方法就好了；
                }
            }
        });
        holder.ig_fileupate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener!=null){
                    mOnSwipeListener.onRename(mholder.getAdapterPosition());
                }
            }
        });
        holder.tv_name.setText(mDatas.get(postion).getFilename());
        holder.tv_date.setText(mDatas.get(postion).getFiledate());

        holder.rl_fileitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In selection mode a tap toggles the checkbox instead of opening the folder. Like
                // the swipe buttons, this reads the position when the tap happens.
                int pos = mholder.getAdapterPosition();
                if (mDatas.get(pos).isISSHow()){
                    // Selection mode uses the same callback as the checkbox, so the listener owns
                    // the toggle. It must change isSelect on the model and notify the adapter,
                    // because the check image is only drawn during a bind.
                    mOnSwipeListener.onImagClick(pos);

                }else {
                    //传递图标文件夹名称
                    Intent intent=new Intent(mContext, NoteList_A.class);
                    // "fid" and "fname" are the extra keys NoteList_A is started with, taken from
                    // the tapped folder.
                    intent.putExtra("fid",mDatas.get(pos).getFid());
                    intent.putExtra("fname",mDatas.get(pos).getFilename());
                    mContext.startActivity(intent);
                }

            }
        });

        //选择框的状态
        if(mDatas.get(postion).isISSHow()){
            // Visibility and image are set in both branches on every bind, so a recycled holder
            // never keeps the previous row's checkbox state.
            holder.ig_Click.setVisibility(View.VISIBLE);
        }else{
            holder.ig_Click.setVisibility(View.GONE);
        }
        //选择框的勾选状态
        if (mDatas.get(postion).isSelect()){
            holder.ig_Click.setImageResource(R.mipmap.ic_click);
        }else{
            holder.ig_Click.setImageResource(R.mipmap.ic_notclick);
        }
        holder.ig_Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // This handler calls the listener directly, so a listener must be set before
                    // any checkbox tap.
                    mOnSwipeListener.onImagClick(mholder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class FilelistVH extends  RecyclerView.ViewHolder{


        private ImageView ig_fileupate;
        private ImageView ig_delete;
        private TextView tv_name;
        private TextView tv_date;

        private RelativeLayout rl_fileitem;
        private ImageView ig_Click;

        public FilelistVH(@NonNull View itemView) {
            super(itemView);
            ig_fileupate=itemView.findViewById(R.id.ig_fileupate);
            ig_delete=itemView.findViewById(R.id.ig_delete);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_date=itemView.findViewById(R.id.tv_date);
            rl_fileitem=itemView.findViewById(R.id.rl_fileitem);
            ig_Click=itemView.findViewById(R.id.ig_Click);

        }
    }

    /**
     * One listener holds all three row callbacks. It is set through setOnDelListener even though
     * it handles more than deletes.
     */
    private onSwipeListener mOnSwipeListener;
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
    public interface onSwipeListener {
        void onDel(int pos);
        void onRename(int pos);
        //左侧图标点击
        void onImagClick(int postion);
    }
}
