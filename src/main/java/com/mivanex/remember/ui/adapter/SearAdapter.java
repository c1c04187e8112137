/*
 * Shows FileModel folders in the same item_file rows as the folder list, but read-only: swiping is
 * turned off, and tapping a row opens NoteList_A for that folder. Only the name, the date and the
 * row's click are bound. The rename, delete and checkbox views that the holder looks up are left
 * as inflated.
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
public class SearAdapter extends  RecyclerView.Adapter<SearAdapter.FilelistVH>{

    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Held by reference; getItemCount follows its size.
     */
    private List<FileModel> mDatas;


    public SearAdapter(Context context, List<FileModel> datas) {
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
        SwipeMenuLayout swipeMenuLayout=(SwipeMenuLayout) holder.itemView;
        // Swipe is disabled on every bind, so the swipe menu of the shared layout cannot be
        // dragged open in this list.
        swipeMenuLayout.setIos(false).setSwipeEnable(false);
        holder.tv_name.setText(mDatas.get(postion).getFilename());
        holder.tv_date.setText(mDatas.get(postion).getFiledate());
        holder.rl_fileitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //传递图标文件夹名称
                Intent intent=new Intent(mContext, NoteList_A.class);
                // Reads mDatas at the position captured at bind time, then starts NoteList_A with
                // the same "fid" and "fname" extras as FilelistAdapter.
                intent.putExtra("fid",mDatas.get(postion).getFid());
                intent.putExtra("fname",mDatas.get(postion).getFilename());
                mContext.startActivity(intent);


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

        /**
         * Uses the same lookups as FilelistAdapter's holder, so both adapters rely on the same ids
         * in item_file.
         */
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
}
