/*
 * Lists FileModel folders as a single-choice list: tapping a row highlights it, removes the
 * highlight from the previously tapped row, and passes the position to the listener's onClieck.
 * The highlight lives in two fields: the tapped view, used for the immediate repaint, and
 * clickpos, used when rows are rebound. changeColor paints either state on the row's ll_ShopFen
 * background.
 */
package com.mivanex.remember.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanex.remember.R;
import com.mivanex.remember.ui.sqllite.model.FileModel;

import java.util.List;

public class MoveNoteAdapter  extends RecyclerView.Adapter<MoveNoteAdapter.FilelistVH>  {

    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Held by reference; the caller's list is read on each bind and by getItemCount.
     */
    private List<FileModel> mDatas;
    private View clickviews;
    /**
     * The position of the highlighted row, or -1 before the first tap. Each bind colours its row
     * from it, so a recycled view never carries another row's highlight.
     */
    private int clickpos = -1;

    public MoveNoteAdapter(Context context, List<FileModel> datas) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(mContext);
        this.mDatas=datas;
    }

    @NonNull
    @Override
    public FilelistVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilelistVH(mInfalter.inflate(R.layout.item_notemove, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FilelistVH holder, final int postion) {
        holder.tv_name.setText(mDatas.get(postion).getFilename());
        holder.tv_date.setText(mDatas.get(postion).getFiledate());
        // Paints either state on every bind. While clickpos is -1, every row starts plain.
        changeColor(holder.itemView, postion == clickpos, postion);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Null before the first tap. Repainting only the stored view and the new one
                // avoids rebinding the whole list.
                if (clickviews!=null){
                    //取消之前选择item的颜色
                    changeColor(clickviews,false,postion);
                }
                // Stores the holder's view and its position; a bind of another row into this
                // view takes the highlight off it again.
                clickviews= holder.itemView;//新赋值当前点击的view
                clickpos = postion;
                changeColor( clickviews,true,postion);


                // Called after the repaint, with the position captured at bind time, so a listener
                // must be set before the first tap.
                mOnSwipeListener.onClieck(postion);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class FilelistVH extends  RecyclerView.ViewHolder{


        private TextView tv_name;
        private TextView tv_date;



        public FilelistVH(@NonNull View itemView) {
            super(itemView);

            tv_name=itemView.findViewById(R.id.tv_name);
            tv_date=itemView.findViewById(R.id.tv_date);


        }
    }
    /**
     * Looks up ll_ShopFen in the given row on each call; the colour depends only on isClicked, not
     * on position.
     */
    private void changeColor(View clickview, boolean isClicked,int position) {
        //选择当前点击的item修改它的颜色
        RelativeLayout ll_ShopFen=clickview.findViewById(R.id.ll_ShopFen);
        if (isClicked==false){
            ll_ShopFen.setBackgroundColor(Color.parseColor("#ffffff"));

        }else{
            ll_ShopFen.setBackgroundColor(Color.parseColor("#F5F6F7"));

        }

    }

    private MoveNoteAdapter.onSwipeListener mOnSwipeListener;
    public MoveNoteAdapter.onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(MoveNoteAdapter.onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
    public interface onSwipeListener {
        void onClieck(int pos);

    }
}
