/*
 * Scans for BLE pens and lets the user link one. scanLeDevice starts or stops PenCommAgent's
 * FindAllDevices scan; each result adds the device to btlist, which SearchAdapter shows because it
 * holds the same list object. Tapping a row's link text disconnects any current pen, asks
 * StartPage_A.mService to connect to that address, and on success saves the link state and address
 * in preferences and opens LinkSuccess_A. The retry row rl_chlink and the ig_phstatus picture
 * follow whether the list is empty, and tv_again clears it and scans again.
 */
package com.mivanex.remember.ui.linkpen;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.tqltech.tqlpencomm.BLEException;
import com.tqltech.tqlpencomm.BLEScanner;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;
import com.mivanex.remember.ui.startpage.StartPage_A;
import com.mivanex.remember.utils.ActivityStack;
import com.mivanex.remember.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻找蓝牙设备
 */
public class SearchBT_A extends BaseActivity {
    @BindView(R.id.ry_penlist)
    RecyclerView ry_penlist;
    @BindView(R.id.ig_phstatus)
    ImageView ig_phstatus;//设备状态
    @BindView(R.id.rl_chlink)
    RelativeLayout rl_chlink;//重新连接
    /**
     * Fetched in onCreate with GetInstance(getApplication()), the same call LinkPenActivity uses.
     */
    private PenCommAgent bleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISShowToolBar=false;
        setContentView(R.layout.activity_search_bt_);
        setToolbarVisibility(false);
        ButterKnife.bind(this);
        ImmersionBar.with(baseContext)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mImmersionBar.navigationBarColor(R.color.base_text).keyboardEnable(false).init();
        bleManager = PenCommAgent.GetInstance(getApplication());
        // Shown here but hidden at the end of scanLeDevice, which returns as soon as the scan
        // starts, not when results arrive.
        ll_load.setVisibility(View.VISIBLE);
        LinearLayoutManager ll=new LinearLayoutManager(baseContext,LinearLayoutManager.VERTICAL,false);
        ry_penlist.setLayoutManager(ll);
        ry_penlist.setItemAnimator(new DefaultItemAnimator());
        btlist.clear();
        // The scan starts before the adapter exists. A result that arrives before the adapter is
        // set below would fail on a null adapter.
        scanLeDevice(true);
        searchAdapter = new SearchAdapter(baseContext,btlist);
        ry_penlist.setAdapter(searchAdapter);
        // If no device was added by now, the retry row and the no-result picture show; the first
        // onScanResult hides the row and switches the picture.
        if (btlist.size()==0){
            rl_chlink.setVisibility(View.VISIBLE);
            ig_phstatus.setImageDrawable(getResources().getDrawable(R.mipmap.bg_nosearch));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scan, clears the list and shows the retry state when the screen leaves.
        // Nothing restarts it on resume, so the user has to tap again.
        scanLeDevice(false);
        btlist.clear();
        // Notified after clearing so the RecyclerView drops rows for devices no longer in the
        // shared list.
        searchAdapter.notifyDataSetChanged();
        rl_chlink.setVisibility(View.VISIBLE);
        ig_phstatus.setImageDrawable(getResources().getDrawable(R.mipmap.bg_nosearch));
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    /**
     * 蓝牙扫描方法
     * @param enable true 开始扫描，false 停止扫描
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            bleManager.FindAllDevices(new BLEScanner.OnBLEScanListener() {
                @Override
                public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // BluetoothDevice.equals compares addresses, so a pen that advertises five
                    // times gives one row, though the adapter is notified on all five results.
                    if (!btlist.contains(device)) {
                        btlist.add(device);
                    }
                    searchAdapter.notifyDataSetChanged();
                    if(btlist.size() == 0) {
                        rl_chlink.setVisibility(View.VISIBLE);
                        ig_phstatus.setImageDrawable(getResources().getDrawable(R.mipmap.bg_nosearch));
                    } else {
                        rl_chlink.setVisibility(View.GONE);
                        ig_phstatus.setImageDrawable(getResources().getDrawable(R.mipmap.bg_searbt));
                    }
                }

                @Override
                public void onScanFailed(BLEException e) {
                    // Tells the user and shows the retry state again, as leaving the screen does.
                    Toast.makeText(baseContext, "没有搜索到设备", Toast.LENGTH_SHORT).show();
                    rl_chlink.setVisibility(View.VISIBLE);
                }
            });
        } else {
            bleManager.stopFindAllDevices();
        }
        // Runs for both start and stop, so the loader is gone after any call.
        ll_load.setVisibility(View.GONE);
    }


    @OnClick({R.id.tv_again, R.id.ig_finfish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_again:
                rl_chlink.setVisibility(View.GONE);
                ig_phstatus.setImageDrawable(getResources().getDrawable(R.mipmap.bg_nosearch));
                btlist.clear();
                // Stops a scan that may still be running before scanLeDevice(true) starts a new
                // one; the cleared list reaches the screen with the next result's
                // notifyDataSetChanged.
                bleManager.stopFindAllDevices();
                scanLeDevice(true);
                break;
            case R.id.ig_finfish:
                finish();
                break;

        }
    }
@BindView(R.id.ig_loading)
ImageView ig_loading;//加载

    private SearchAdapter searchAdapter;
    /**
     * Passed by reference to SearchAdapter, so adds and clears here change what the adapter counts
     * and binds once it is notified.
     */
    private List<BluetoothDevice> btlist=new ArrayList<>();//蓝牙集合
    private int Count=0;
    @BindView(R.id.ll_load)
    LinearLayout ll_load;//加载


    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchVH> {
        private Context context;
        private LayoutInflater mInfalter;
        private List<BluetoothDevice> deviceList;
        public SearchAdapter(Context context, List<BluetoothDevice> deviceList) {
            this.deviceList = deviceList;
            this.context = context;
            this.mInfalter = LayoutInflater.from(this.context);
        }
        @NonNull
        @Override
        public SearchVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false so the RecyclerView adds the row itself.
            return new SearchVH(mInfalter.inflate(R.layout.item_searchbt,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull SearchVH vh, int position) {
            // The listener is set on every bind and captures that bind's position, which indexes
            // deviceList when the tap happens.
            vh.tv_lianjie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An existing connection is dropped first, using the address last saved under
                    // the "mac" preference.
                    if(bleManager.isConnect()){
                        bleManager.disconnect(PreferencesUtils.getString(baseContext,"mac"));
                    }
                    String address = deviceList.get(position).getAddress();
                    // When connect returns false nothing else happens and the list stays on
                    // screen; the preferences are written only on success.
                    if (StartPage_A.mService.connect(address)) {
                        PreferencesUtils.putBoolean(baseContext,"STATUSLINK",true );
                        PreferencesUtils.putString(baseContext,"mac",deviceList.get(position).getAddress());
                        Intent intent=new Intent(context,LinkSuccess_A.class);
                        intent.putExtra("penname",deviceList.get(position).getName());
                        intent.putExtra("penmac",deviceList.get(position).getAddress());
                        startActivity(intent);
                        // Passes LinkSuccess_A.class to ActivityStack's popAllActivityExceptOne
                        // right after starting that screen.
                        ActivityStack.getScreenManager().popAllActivityExceptOne(LinkSuccess_A.class);
                    }
                }
            });
            vh.tv_Penname.setText(deviceList.get(position).getName());
            vh.tv_penmac.setText(deviceList.get(position).getAddress());
        }

        @Override
        public int getItemCount() {
            // Reads the shared btlist, so the row count follows the activity's list.
            return deviceList.size();
        }

        class SearchVH extends RecyclerView.ViewHolder {
            private TextView tv_lianjie;
            private TextView tv_Penname;
            private TextView tv_penmac;
            public SearchVH(@NonNull View itemView) {
                super(itemView);
                tv_lianjie=itemView.findViewById(R.id.tv_lianjie);
                tv_Penname = itemView.findViewById(R.id.tv_Penname);
                tv_penmac=itemView.findViewById(R.id.tv_penmac);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
