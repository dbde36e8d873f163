/*
 * Starts downloads through HttpHelper and builds folders under external storage for saved files.
 * Both download methods pass url, target, isResume and the callback unchanged to the context's
 * HttpHelper instance and return its HttpHandler, so they behave identically. Both target builders
 * read the storage root from getSDPath, append a norrira folder (plus a city folder for speech),
 * create it if absent and return the path.
 */
package norrira.com.cn.publicweather_gz.net;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.util.LogMgr;

import java.io.File;

import net.tsz.afinal.http.HttpHandler;

public class DownLoadManager {

    public HttpHandler<File> downLoadApk(Context context, String url, String target,
                                         boolean isResume, NorriRaHttpInterface.NetCallBack<File> netCallBack){
        // 下载地址
        return HttpHelper.getInstances(context).downLoad(url, target, isResume, netCallBack);
    }

    public HttpHandler<File> downLoadSpeech(Context context, String url, String target,
                                            boolean isResume, NorriRaHttpInterface.NetCallBack<File> netCallBack){
        // 下载地址
        return HttpHelper.getInstances(context).downLoad(url, target, isResume, netCallBack);
    }

    /**
     * 创建一个下载地址
     */
    public String createApkTarget(Context context){
        // Stays an empty string when storage is unmounted or anything throws, so callers must
        // check the result before downloading into it.
        String savePath ="";
        try {
            String SDPath = getSDPath();
            if (SDPath == null || "".equals(SDPath)) {
                // Toast.makeText needs a thread with a Looper, so this method should run on the
                // main thread whenever storage may be absent.
                Toast.makeText(context, "SD卡不存在", Toast.LENGTH_LONG).show();
            }else{
                // Avoids a doubled or missing separator: root /mnt/sdcard and /mnt/sdcard/ both
                // give /mnt/sdcard/norrira/.
                if (!SDPath.endsWith("/")) {
                    savePath = SDPath+"/norrira/";
                }else{
                    savePath = SDPath+"norrira/";
                }
                LogMgr.showLog("savePath="+savePath);
                File file = new File(savePath);
                if (!file.exists()) {
                    // A failed mkdirs is not reported; the path is still returned even though the
                    // folder may not exist.
                    if(!file.mkdirs()){
                        if (!savePath.endsWith("/")) {
                            savePath += "/";
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogMgr.showLog("createApkTarget:"+e.getMessage());
        }
        return savePath;
    }

    /**
     * 创建一个下载地址
     */
    public String createSpeechTarget(Context context, String cityno){
        String savePath ="";
        try {
            String SDPath = getSDPath();
            if (SDPath == null || "".equals(SDPath)) {
                Toast.makeText(context, "SD卡不存在", Toast.LENGTH_LONG).show();
            }else{
                if (!SDPath.endsWith("/")) {
                    // cityno is used as given, so cityno 101 yields the storage root followed by
                    // norrira/101/.
                    savePath = SDPath+"/norrira/"+ cityno +"/";
                }else{
                    savePath = SDPath+"norrira/"+ cityno +"/";
                }
                LogMgr.showLog("savePath="+savePath);
                File file = new File(savePath);
                if (!file.exists()) {
                    if(!file.mkdirs()){
                        if (!savePath.endsWith("/")) {
                            savePath += "/";
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogMgr.showLog("createApkTarget:"+e.getMessage());
        }
        return savePath;
    }

    /**
     * 获取SD卡的路径
     */
    private String getSDPath(){
        // Only MEDIA_MOUNTED counts; a read-only mount also yields an empty string, which both
        // callers treat as no card.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(sdCardExist)
        {
            return Environment.getExternalStorageDirectory().toString();
        }
        return "";
    }

}
