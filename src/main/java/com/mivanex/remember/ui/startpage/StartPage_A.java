/*
 * Runs the launch screen. It checks four runtime permissions, creates the pen Bluetooth agent and
 * binds BluetoothLEService, then either shows the first-run "next" panel or moves on to
 * MainActivity after one second. The saved "mac" pen address decides whether onResume scans for
 * that pen and asks the service to connect to it. Permission answers arrive in
 * onRequestPermissionsResult, which splits denials into those that may be asked again and those
 * marked never to ask, and shows a different dialog for each. The settings-page route comes back
 * through onActivityResult. FIRSTCOME is written false the first time the panel is shown, so later
 * launches skip it.
 */
package com.mivanex.remember.ui.startpage;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tqltech.tqlpencomm.BLEException;
import com.tqltech.tqlpencomm.BLEScanner;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.mivanex.remember.MyApp;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;
import com.mivanex.remember.ui.MainActivity;
import com.mivanex.remember.ui.bluetooth.oidbluetooth.BluetoothLEService;
import com.mivanex.remember.utils.ActivityStack;
import com.mivanex.remember.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class StartPage_A extends BaseActivity  {

    @BindView(R.id.ig_starts)
    ImageView ig_starts;
    @BindView(R.id.ll_Next)
    LinearLayout ll_Next;
    private Intent intent;
    private boolean firstCome;
    private PenCommAgent bleManager;
    private AlertDialog mDialog;
    /**
     * 创建一个请求权限数组
     */
    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * This list is reused: myRequetPermission fills it with permissions not yet granted, and
     * onRequestPermissionsResult refills it with denials that may still be asked again.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * 创建一个权限不会询问数组
     */
    List<String> mNOQustion = new ArrayList<>();
    /**
     * 挑转intent code 设置不要提醒后会使用
     */
    private int NOT_NOTICE = 2;


    /**
     * This stays null until the service is bound. Its null check both prevents a second bind and,
     * in onResume, shows that binding never happened.
     */
    private Intent gattServiceIntent = null;
    /**
     * Holds the last bleManager.init() result; the checks below treat only 0 as success.
     */
    private int init = 1;
    private String penmac;
    private List<BluetoothDevice> btlist = new ArrayList<>();
    private AlertDialog alertDialog;
    /**
     * Static, so it outlives this activity and is shared with any other code that reads
     * StartPage_A.mService. It is set when the service connects and cleared when the service
     * disconnects.
     */
    public static BluetoothLEService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISShowToolBar = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_page);
        ButterKnife.bind(this);
        setToolbarVisibility(false);

        btlist.clear();

        // An empty string means no pen has been used yet, and in that case onResume never scans.
        penmac = PreferencesUtils.getString(baseContext, "mac","");
        // The agent is created and the service bound here only when all four permissions are
        // already granted; otherwise that work waits for onRequestPermissionsResult.
        if (myRequetPermission() == 0) {
            bleManager = PenCommAgent.GetInstance(getApplication());
            if (gattServiceIntent == null) {
                gattServiceIntent = new Intent(baseContext, BluetoothLEService.class);
                // The binding uses the application instance from MyApp, so it is not tied to this
                // activity, and onDestroy here does not unbind it.
                MyApp.getInstance().bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }



        // firstCome is read before FIRSTCOME is written false, so the field stays true for the
        // whole of this launch.
        firstCome = PreferencesUtils.getBoolean(baseContext, "FIRSTCOME", true);
        if (firstCome) {
            ig_starts.setVisibility(View.GONE);
            ll_Next.setVisibility(View.VISIBLE);
            PreferencesUtils.putBoolean(baseContext, "FIRSTCOME", false);
        } else {
            //没有使用过笔就进入app
            if ("".equals(penmac)) {
                // With a saved pen nothing is scheduled here; onResume schedules the jump once the
                // agent has initialised.
                tiaozhuan();
            }
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bleManager is still null if permissions were missing at creation and never granted.
        if (bleManager != null) {
            bleManager.stopFindAllDevices();
        }
    }

    @OnClick(R.id.tv_Next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Next:
                startActivity(new Intent(baseContext, Agreement_A.class));
                ActivityStack.getScreenManager().popAllActivityExceptOne(Agreement_A.class);
                break;
        }
    }
    /**
     * 延时跳转
     */
    private void tiaozhuan() {
        // The jump waits 1000 ms on the decor view. The intent is built once and reused if
        // tiaozhuan runs again.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (intent ==null) {
                    intent = new Intent(baseContext, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        },1000);
    }




    @Override
    protected void onResume() {
        super.onResume();
        // The first return covers "no saved pen". The second covers an agent not yet created
        // because permissions are pending, in which case onRequestPermissionsResult does the
        // routing.
        if ("".equals(penmac)) {
            return;
        }
        if (bleManager == null) {
            return;
        }
        // init() runs again on every resume.
        init = bleManager.init();
        // A non-zero init result or an unbound service still lets the app go on: a first run shows
        // the panel, and any other run jumps after a second, with no scan.
        if (init != 0 || gattServiceIntent == null) {
            Toast.makeText(baseContext, "初始化连接失败", Toast.LENGTH_SHORT).show();
            if (firstCome) {
                ig_starts.setVisibility(View.GONE);
                ll_Next.setVisibility(View.VISIBLE);
                PreferencesUtils.putBoolean(baseContext, "FIRSTCOME", false);
            } else {
                tiaozhuan();
            }
            return;
        }
        //第一次使用app
        if (firstCome) {
            // On a first run the panel is shown and no scan starts. Otherwise the one-second jump
            // is scheduled first and the scan runs during that delay, until onDestroy stops it.
            ig_starts.setVisibility(View.GONE);
            ll_Next.setVisibility(View.VISIBLE);
            PreferencesUtils.putBoolean(baseContext, "FIRSTCOME", false);
        } else {
            //不是第一次连接笔
            tiaozhuan();
            //扫描周围的设备
            scanLeDevice(true);
        }
    }

    /**
     * 扫描周围的设备
     * @param enable
     */
    private void scanLeDevice(final boolean enable) {
        // true registers a scan listener with FindAllDevices; false stops the scan.
        if (enable) {
            bleManager.FindAllDevices(new BLEScanner.OnBLEScanListener() {
                @Override
                public void onScanResult(BluetoothDevice device, int rssi, byte[] arg2) {// 搜索结果
                    // BluetoothDevice.equals compares addresses, so repeated results from the same
                    // device add just one entry.
                    if (!btlist.contains(device)) {
                        btlist.add(device);
                    }
                    if (btlist.size() == 0) {
                        Toast.makeText(baseContext, "没有发现设备", Toast.LENGTH_SHORT).show();
                    }
                    for (int i = 0; i < btlist.size(); i++) {
                        // The saved pen is matched only once the service has connected; until then
                        // the scan goes on and a later result finds it in the list.
                        if (mService != null && btlist.get(i).getAddress().equals(penmac)){
                            //已经连接，需要断开连接
                            if (bleManager.isConnect()) {
                                // 断开连接
                                bleManager.disconnect(PreferencesUtils.getString(baseContext,"mac"));
                            }
                            // A false return only shows a toast; nothing retries the connection.
                            if (!mService.connect(penmac)) {
                                Toast.makeText(baseContext, "连接失败", Toast.LENGTH_SHORT).show();
                            }
                            // Scanning stops once the saved pen is found.
                            scanLeDevice(false);
                        }
                    }

                }

                @Override
                public void onScanFailed(BLEException e) {// 搜索失败
                    // A failed scan only shows a toast; a jump that is already scheduled still
                    // runs.
                    Toast.makeText(baseContext, "没有搜索到设备", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // 停止扫描
            bleManager.stopFindAllDevices();
        }
    }

    // 通过实现ServiceConnection类创建一个匿名监听器
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to BluetoothLEService.LocalBinder, so the service's onBind must
            // return that type or this throws ClassCastException.
            mService = ((BluetoothLEService.LocalBinder) iBinder).getService();
            if (!mService.initialize()) {
                finish();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the service connection is lost, not on a normal unbind.
            // Afterwards scan results no longer try to connect, because that path needs mService.
            mService = null;
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 创建请求权限数据集合列表,若有权限则直接进行,若无则请求权限
     */
    //动态请求权限
    private int myRequetPermission() {
        // The list is cleared first so a repeated call keeps no stale entries. The return value is
        // the count of missing permissions, and 0 means no request was made. For example, if only
        // the two storage permissions are missing, the request carries those two and the method
        // returns 2.
        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            // Request code 1 is the only one onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }
        return mPermissionList.size();
    }

    /**
     * activity回调代码,根据返回来的code走不同的方法逻辑,在上面设置过NOT_NOTICE挑转方法默认code
     * @param requestCode
     * @param resultCode
     * @param data
     */
    //请求返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NOT_NOTICE) {
            // If anything is still missing, myRequetPermission itself sends a new request, whose
            // answer comes back through onRequestPermissionsResult. The zero-filled array passed
            // below reads as all granted, because PackageManager.PERMISSION_GRANTED is 0.
            if (myRequetPermission() == 0) {//由于不知道是否选择了允许所以需要再次判断
                // Everything granted now: go on as the all-granted request result does.
                onRequestPermissionsResult(1, permissions, new int[permissions.length]);
            }
        }
    }

    /**
     * 请求权限结果集是否有权限(/是否被选择了禁止提示)
     * 1、有权限被选择了不再询问,弹窗提示去设置页手动打开
     * 2、有权限被拒绝但未禁止询问,弹窗后再次请求
     * 3、全部通过则进行后续操作
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode != 1) {
            return;
        }
        mPermissionList.clear();//清空没有通过的权限
        mNOQustion.clear();//清空不再询问的权限
        // The loop pairs the parameter permissions[i] with grantResults[i]. That parameter shadows
        // the field, so only the permissions actually requested are checked.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // A denied permission for which no rationale should be shown is treated as marked
            // never to ask again, and only the settings page can grant it.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                mNOQustion.add(permissions[i]);
            } else {
                mPermissionList.add(permissions[i]);
            }
        }

        // Permissions marked never to ask take priority: if there are any, only the settings
        // dialog shows, even when other denials could be asked again.
        if (mNOQustion.size() > 0) {//第一种情况: 有权限被选择了永久禁止 需要后续弹窗提示手动去打开
            AlertDialog.Builder builder = new AlertDialog.Builder(baseContext);
            builder.setTitle("记住了提示").setMessage(R.string.gdmap).setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // The settings page opens for this package, and on return onActivityResult
                    // matches NOT_NOTICE to check again.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, NOT_NOTICE);
                }
            });
            mDialog = builder.create();
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } else if (mPermissionList.size() > 0) {///第二种情况: 有权限被取消了,需要弹窗提示
            AlertDialog.Builder builder = new AlertDialog.Builder(baseContext);
            builder.setTitle("记住了提示").setMessage(R.string.gdmap).setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    // Only the denials that may still be asked are requested again, and the answer
                    // returns here under code 1.
                    ActivityCompat.requestPermissions(baseContext, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
                }
            });
            alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else if (mPermissionList.size() == 0 && mNOQustion.size() == 0) {//第三种: 所有权限通过正常本逻辑
            //初始化连接
            bleManager = PenCommAgent.GetInstance(getApplication());
            // This is the same guard as in onCreate, so a service bound there is not bound a
            // second time.
            if (gattServiceIntent == null) {
                gattServiceIntent = new Intent(baseContext, BluetoothLEService.class);
                MyApp.getInstance().bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }

            // onCreate already wrote FIRSTCOME false, but firstCome still holds true for this
            // launch, so the panel shows here too.
            if (firstCome) {
                ig_starts.setVisibility(View.GONE);
                ll_Next.setVisibility(View.VISIBLE);
                PreferencesUtils.putBoolean(baseContext, "FIRSTCOME", false);
            } else {
                //没有使用过笔就进入app
                if ("".equals(penmac)) {
                    tiaozhuan();
                } else {
                    if (bleManager == null) {
                        return;
                    }
                    // In this branch a failed init still jumps to MainActivity without scanning. A
                    // successful init starts only the scan, and no jump is scheduled here.
                    init = bleManager.init();
                    if (init != 0 || gattServiceIntent == null) {
                        tiaozhuan();
                    } else {
                        scanLeDevice(true);
                    }
                }
            }
        }
    }

}
