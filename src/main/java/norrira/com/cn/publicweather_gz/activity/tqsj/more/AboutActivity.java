/*
 * Shows the about screen by hiding the frame's city refresh control, adding its body layout, and
 * filling a title and a version line. The version text is "version:" followed by the first element
 * of the array from ContextUtil.getAppVersionName. For example, it reads "version:2.1" when that
 * element is "2.1".
 */
package norrira.com.cn.publicweather_gz.activity.tqsj.more;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.util.ContextUtil;

import com.baidu.navisdk.R;

// 关于类
public class AboutActivity extends ActivityFrame {

    private TextView versiontv;
    private TextView city_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.Hiderefresh_city();
        AppendMainBody(R.layout.nsdk_layout_rg_hud_view);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        versiontv = (TextView) findViewById(R.id.nsdk_rg_space_search_service_area_btn);
        city_title = (TextView) findViewById(R.id.nsdk_rg_space_search_catalog);
    }

    private void initData() {
        city_title.setText(getResources().getString(norrira.com.cn.publicweather_qy.R.string.pw_main_gy));
        versiontv.setText("version:" + ContextUtil.getAppVersionName(this)[0]);
    }

    private void initListener() {
    }

}
