/*
 * Drives a fixed strip of 93 tappable labels with one highlighted item, whose state lives in the
 * caller's selectList. A tap first tells the listener which view and position were hit. It then
 * clears every flag, sets the tapped one and rebinds all items so each redraws from its flag.
 * Position 0 shows no text, positions 1 to 12 show month abbreviations, and later positions show a
 * number counted from 13.
 */
package com.mivanex.remember.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanex.remember.R;

import java.util.List;

/**
 *  日历横向适配器
 */
public class HoriAdapter extends RecyclerView.Adapter<HoriAdapter.HoriAListVH> {

    private Context mContext;
    private LayoutInflater mInfalter;
    private List<Boolean> selectList;
    private String[] yue={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    private View clickviews;



    public HoriAdapter(Context context,List<Boolean> selects) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(mContext);
        this.selectList=selects;
    }

    @Override
    public HoriAListVH onCreateViewHolder( ViewGroup parent, int viewType) {
        return new HoriAListVH(mInfalter.inflate(R.layout.item_hori, parent, false));
    }

    @Override
    public void onBindViewHolder(HoriAListVH holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is called before the flags change, so it still sees the old
                // selection in selectList. The position it gets is the one captured at bind time.
                mOnSwipeListener.onjuzhong(v,position);
                // Clearing every flag and then setting one leaves a single true entry, so the
                // strip is single-select. notifyDataSetChanged then rebinds every visible item to
                // redraw it.
                for(int i=0;i<selectList.size();i++){
                    selectList.set(i,false);
                }
                selectList.set(position,true);
                HoriAdapter.this.notifyDataSetChanged();
            }
        });

        if (position==0){
            holder.tv_horText.setVisibility(View.GONE);
        }else if (position<13){
            holder.tv_horText.setVisibility(View.VISIBLE);
            // Example: position 3 reads yue[2], "Mar", and position 12 reads yue[11], "Dec".
            holder.tv_horText.setText(yue[position-1]);
        }else{
            holder.tv_horText.setVisibility(View.VISIBLE);
            // Example: position 13 shows "0" and the last position, 92, shows "79".
            holder.tv_horText.setText(""+(position-13));
        }





         // Both branches set the background, the text colour and the marker image, so a recycled
         // holder carries no leftover highlight.
         if (selectList.get(position)){
             holder.tv_horText.setBackgroundResource(R.drawable.bg_18de_2);
             holder.tv_horText.setTextColor(Color.WHITE);
             holder.imageView.setVisibility(View.VISIBLE);
        }else{
            holder.tv_horText.
                    setTextColor(Color.parseColor("#18DE89"));
             holder.imageView.setVisibility(View.INVISIBLE);
             holder.tv_horText.setBackgroundResource(R.drawable.bg_18de89_ring2);
        }






    }



    @Override
    public int getItemCount() {

        // The item count is fixed at 93, so selectList must hold at least 93 entries, or
        // get(position) throws.
        return 93;
    }

    class HoriAListVH extends RecyclerView.ViewHolder {

        private TextView tv_horText;
        private ImageView imageView;
        public HoriAListVH(View itemView) {
            super(itemView);
            tv_horText=itemView.findViewById(R.id.tv_horText);
            imageView=itemView.findViewById(R.id.ig_horImg);


        }
    }
    private onSwipeListener mOnSwipeListener;
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
    public interface onSwipeListener {
        void onjuzhong(View view,int pos);

    }

}
