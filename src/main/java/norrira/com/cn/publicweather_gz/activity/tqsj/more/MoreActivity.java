/*
 * Builds the settings menu and runs its entries: location switch, update check, feature guide,
 * feedback, sharing and about. The update path runs getsysparam, then one of two upgrade dialogs,
 * then showCustomMessageOK, which starts downLoadApk. The download reports progress through
 * mHandler into mProgress and ends in installApk, which opens the installer only when the APK's
 * signature matches this app. The download URL saved by the update check in shared preferences is
 * what downLoadApk and showShare later read. OnChanged stores the location and push switches under
 * the ISDW and ISTS keys and starts or stops the matching service.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.activity.main.DemoApplication;
import norrira.com.cn.publicweather_gz.activity.main.WeatherMainActivity;
import norrira.com.cn.publicweather_gz.adapter.MenuAdapter;
import norrira.com.cn.publicweather_gz.bean.MoreItem;
import norrira.com.cn.publicweather_gz.bean.SysComm;
import norrira.com.cn.publicweather_gz.braodcast.Utils;
import norrira.com.cn.publicweather_gz.net.DownLoadManager;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_gz.util.ContextUtil;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_qy.R;
import norrira.com.cn.util.LogMgr;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.http.HttpHandler;

public class MoreActivity extends ActivityFrame {
    private ListView morelistlv;
    private TextView city_title;
    private ProgressBar mProgress;
    /**
     * Preference keys in the FlowConsts.xmlname file: ISDW holds whether location is on, ISTS
     * whether push is on.
     */
    private final String ISDW = "isdw";
    private final String ISTS = "ists";
    private MenuAdapter mAdapter;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    /**
     * Latest download percentage, written by the download callback and read by mHandler when it
     * updates the bar.
     */
    private int progress;
    /**
     * Full path of the APK being downloaded; built in downLoadApk and passed to installApk when
     * the download succeeds.
     */
    private String target;
    /**
     * Handle of the running download, used by the cancel button of the download dialog to stop it.
     */
    private HttpHandler<File> handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.Hiderefresh_city();
        AppendMainBody(R.layout.pw_more_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        morelistlv = (ListView) findViewById(R.id.morelistlv);
        city_title = (TextView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_catalog);
    }

    private void initData() {
        // Only the location entry starts checked from a stored flag (ISDW); the other entries
        // start unchecked.
        boolean isdw = SharepreferenceUtil.readBoolean(this, FlowConsts.xmlname, ISDW);
        SharepreferenceUtil.readBoolean(this, FlowConsts.xmlname, ISTS);
        List<MoreItem> moreItems = new ArrayList<>();
        moreItems.add(new MoreItem("开启定位", isdw));
        moreItems.add(new MoreItem("检测更新", false));
        moreItems.add(new MoreItem("功能介绍", false));
        moreItems.add(new MoreItem("意见反馈", false));
        moreItems.add(new MoreItem("好友推荐", false));
        moreItems.add(new MoreItem("关于", false));
        mAdapter = new MenuAdapter(this, moreItems);
        morelistlv.setAdapter(mAdapter);
        morelistlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order the items were added to moreItems, so reordering that
                // list means changing these branches too.
                if (position == 0) {
                    // 定位开关由列表项自身处理
                } else if (position == 1) {
                    getsysparam();
                } else if (position == 2) {
                    OpenActivity(FunctionHelpActivity.class);
                } else if (position == 3) {
                    OpenActivity(SuggestActivity.class);
                } else if (position == 4) {
                    showShare();
                } else if (position == 5) {
                    OpenActivity(AboutActivity.class);
                }
            }
        });
    }

    private void initListener() {
    }

    /**
     * Position 0 saves the location flag and starts or stops location; position 1 saves the push
     * flag and starts or stops push. The flag is written before startWork runs because startWork
     * starts push only when the stored ISTS flag is true.
     */
    public void OnChanged(boolean checkState, int selectPosition) {
        if (selectPosition == 0) {
            if (checkState) {
                SharepreferenceUtil.write(this, FlowConsts.xmlname, ISDW, true);
                startLocation();
            } else {
                SharepreferenceUtil.write(this, FlowConsts.xmlname, ISDW, false);
                stopLocation();
            }
        } else if (selectPosition == 1) {
            if (checkState) {
                SharepreferenceUtil.write(this, FlowConsts.xmlname, ISTS, true);
                startWork();
            } else {
                SharepreferenceUtil.write(this, FlowConsts.xmlname, ISTS, false);
                stopWork();
            }
        }
    }

    private void stopWork() {
        //停止推送
        PushManager.stopWork(getApplicationContext());
    }

    private void startWork() {
        // Reads the flag again, so push starts only if ISTS is stored as true; the API key handed
        // to PushManager comes from the app meta-data entry api_key.
        if (SharepreferenceUtil.readBoolean(this, FlowConsts.xmlname, ISTS)) {
            PushManager.startWork(getApplicationContext(),
                    0,
                    Utils.getMetaValue(this, "api_key"));
        }
    }

    /**
     * Posts to FlowConsts.w_sys and works on the parsed SysComm reply. A status other than "0"
     * shows the server's error message. Otherwise the URL and cversion are saved and the server
     * version is compared with the installed one.
     */
    private void getsysparam() {
        HttpHelper.getInstances(this).send(FlowConsts.w_sys, NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                    @Override
                    public void onSuccess(NorriRaAjaxResult norriRaAjaxResult) {
                        SysComm sysComm = norriRaAjaxResult.read(SysComm.class, NorriRaAjaxResult.ParseType.GSON);
                        if (!"0".equals(sysComm.getStatus())) {
                            Toast.makeText(MoreActivity.this, sysComm.getErrormsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            String downloadurl = sysComm.getData().getDownloadurl();
                            String version = sysComm.getData().getVersion();
                            String isforce = sysComm.getData().getIsforce();
                            // Versions are compared part by part, for example 1.10 > 1.9 > 1.2.
                            String oldversion = ContextUtil.getAppVersionName(MoreActivity.this)[0];
                            String upgrademsg = sysComm.getData().getIntroduce();
                            String cversion = sysComm.getData().getCversion();
                            // Saving the URL here is what makes later downloads and the share text
                            // use the newest link.
                            SharepreferenceUtil.write(MoreActivity.this, FlowConsts.xmlname, "downloadurl", downloadurl);
                            SharepreferenceUtil.write(MoreActivity.this, FlowConsts.xmlname, "newcversion", cversion);
                            //是否强制升级 是否比当前版本大
                            if (ContextUtil.isNewerVersion(version, oldversion) && "Y".equalsIgnoreCase(isforce)) {
                                showUpgradeForce(upgrademsg);
                            } else if (ContextUtil.isNewerVersion(version, oldversion)) {
                                showUpgradeTip(upgrademsg);
                            } else {
                                ShowMsg("当前为最新版本");
                            }
                        }

                    }
                });
    }

    /**
     * Offers the share text through the system chooser; the link appended is the downloadurl saved
     * by the last update check.
     */
    private void showShare() {
        String url = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "downloadurl");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // This second setType replaces the first, so the intent goes out as text/plain.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "#广州天气#  我正在使用“广州天气”客户端，提供专业细致且靠谱的特色化气象服务哟^_^，快来体验吧~~客户端下载请戳：" + url);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, "好友分享"));

    }

    /**
     * Applies these options to the LocationClient held by the application object and starts it, so
     * fixes repeat every 5 seconds until stopLocation.
     */
    private void startLocation() {
        DemoApplication mDemoApplication = (DemoApplication) getApplication();
        LocationClient mLocationClient = mDemoApplication.mLocationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("gcj02");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(5000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private void stopLocation() {
        // Stopping is left to the application's onDestory method rather than to a client reference
        // kept here.
        DemoApplication.getInstance().onDestory();
    }

    /**
     * 升级提示对话框
     */
    public void showUpgradeTip(String upgrademsg) {
        // Declining this optional upgrade dismisses the dialog and opens WeatherMainActivity;
        // accepting opens the download dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("升级提示");
        builder.setMessage(upgrademsg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showCustomMessageOK();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(MoreActivity.this, WeatherMainActivity.class));
            }
        });
        builder.show();
    }

    /**
     * 强制升级提示对话框
     */
    public void showUpgradeForce(String upgrademsg) {
        // Same dialog as showUpgradeTip, except that its cancel button only dismisses, leaving the
        // user on this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("升级提示");
        builder.setMessage(upgrademsg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showCustomMessageOK();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showCustomMessageOK() {
        // The message line and mProgress come from the inflated view. The dialog is shown before
        // downLoadApk starts, so the download callbacks have a visible bar to update and a dialog
        // to dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更新");
        View view = LayoutInflater.from(this).inflate(com.baidu.navisdk.R.layout.nsdk_layout_rg_more_horizontal_list_item, null);
        final TextView dialog_message = (TextView) view.findViewById(com.baidu.navisdk.R.id.nsdk_rg_via_tx);
        mProgress = (ProgressBar) view.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_poi_desc);
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stops the download held in handler before closing the dialog.
                handler.stop();
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.show();

        downLoadApk(dialog_message, dialog);
    }


    /**
     * 下载新版本应用
     */
    private void downLoadApk(final TextView dialog_message, final AlertDialog dialog) {
        DownLoadManager updateManager = new DownLoadManager();
        final String url = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "downloadurl");
        // 创建目标文件夹
        target = updateManager.createApkTarget(this);
        // When createApkTarget gives no folder, the APK is opened in the system browser instead
        // and this activity finishes. The browser gets the saved URL, or a fixed fallback address
        // when none is saved.
        if (TextUtils.isEmpty(target)) {
            String browserUrl;
            if (url == null || "".equalsIgnoreCase(url)) {
                browserUrl = "http://203.0.113.10:8087/apk/update.apk";
            }else{
                browserUrl = url;
            }
            LogMgr.showLog("down from utl=" + browserUrl);
            Uri browserUri = Uri.parse(browserUrl);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, browserUri);
            startActivity(browserIntent);// 调用系统的浏览器
            finish();
        } else {
            LogMgr.showLog("target:" + target);
            // The file name is the URL text after the last "/", and it is appended to target
            // directly, so target must already end with a path separator. For a URL ending in
            // "/apk/gz.apk" the name is "gz.apk".
            String apkName = url.substring(url.lastIndexOf("/") + 1);
            // 最终生成的apk文件所在的路径
            target = target + apkName;
            // 下载前删除要生成的apk，如果之前下载过该apk，则会删除之前的apk
            File apkfile = new File(target);
            // Removes any earlier file with the same name so the path holds only the new download.
            if (apkfile.exists()) {
                apkfile.delete();
            }
            dialog_message.setText("　正在下载最新版安装包,该包存放路径为" + target + "，如在安装过程中出现问题请手动到该包存放路径中进行安装，谢谢。");
            handler = updateManager.downLoadApk(this, url, target, true, new NorriRaHttpInterface.NetCallBack<File>() {
                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                    // Turns bytes received into a percentage: 512 of 2048 gives 0.25 * 100 = 25.
                    // The bar is updated through mHandler rather than from this callback.
                    progress = (int) (((float) current / count) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                }

                @Override
                public void onSuccess(File apkFile) {
                    // Installs from the path saved in target, then closes the dialog and this
                    // screen.
                    installApk(target);
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Built with the default constructor, so it handles messages on the thread that constructed
     * the activity. DOWN_UPDATE copies progress into mProgress; other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载完毕后，开始安装新的应用
     */
    private void installApk(String filePath) {
        // A file that fails the signature check is deleted and a message is shown, so no install
        // screen opens.
        if (!hasSameSignature(filePath)) {
            File apkfile = new File(filePath);
            if (apkfile.exists()) {
                apkfile.delete();
            }
            ShowMsg("安装包校验失败");
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    /**
     * 检查安装包签名是否与当前应用一致
     */
    private boolean hasSameSignature(String filePath) {
        // Returns true only when the archive can be read, has at least one signature, and its
        // signature array equals this app's own element by element in the same order. An
        // unreadable archive or a missing own package gives false.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
