/*
 * Collects feedback text from the user and posts it to the server. A text watcher keeps a counter
 * under the input box and enables the submit button only while the text is at most
 * WEIBO_MAX_LENGTH characters. Submit sends non-empty text to FlowConsts.w_backmsgadd. A reply
 * status of "0" returns RESULT_OK to the caller and closes the screen. Any other status shows the
 * server's message.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj.more;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.bean.SysComm;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_qy.R;

public class SuggestActivity extends ActivityFrame {

    private EditText mEdit,mailet;

    private TextView mTextNum;
    private Button subbtn;

    /**
     * 反馈意见最大字数
     */
    public static final int WEIBO_MAX_LENGTH = 110;
    private TextView city_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.Hiderefresh_city();
        AppendMainBody(R.layout.pw_more_suggest);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mEdit = (EditText) findViewById(R.id.etEdit);
        mailet = (EditText) findViewById(R.id.mailet);
        mTextNum = (TextView) findViewById(R.id.tv_text_limit);
        subbtn = (Button)findViewById(R.id.subbtn);
        city_title = (TextView)findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_catalog);
    }

    private void initData() {
        city_title.setText(getResources().getString(R.string.pw_main_yjfk));
    }

    private void initListener() {
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Counts the whole text on every change instead of using the change arguments.
                // Within the limit the counter shows the characters left in grey. Over it, the
                // counter shows the excess in red and submit is disabled: 100 characters shows 10,
                // and 115 shows 5 in red.
                String mText = mEdit.getText().toString();
                int len = mText.length();
                int num = 0;

                if (len <= WEIBO_MAX_LENGTH) {
                    num = WEIBO_MAX_LENGTH - len;
                    mTextNum.setTextColor(Color.parseColor("#666666"));

                    if (!subbtn.isEnabled()) {
                        subbtn.setEnabled(true);
                    }

                } else {
                    num = len - WEIBO_MAX_LENGTH;
                    mTextNum.setTextColor(Color.RED);
                    if (subbtn.isEnabled()) {
                        subbtn.setEnabled(false);
                    }
                }
                mTextNum.setText(String.valueOf(num));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        subbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEdit.getText().toString();
                // Empty text only shows a prompt. The length limit is not checked here; it is
                // enforced by the button being disabled while the text is too long.
                if(TextUtils.isEmpty(content)){
                    ShowMsg("请输入反馈的意见");
                }else{
                    suggest(content);
                }

            }
        });
    }

    private void suggest(String content) {
        NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
        norriRaAjaxParams.put("content",content);
        // Only the content field is sent, as a POST.
        HttpHelper.getInstances(this).send(FlowConsts.w_backmsgadd,norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
            }

            @Override
            public void onSuccess(NorriRaAjaxResult norriRaAjaxResult) {
                // The reply is parsed as SysComm, where status "0" means accepted. The server's
                // errormsg text is shown either way: as a toast on failure, or through ShowMsg
                // after finishing on success.
                SysComm suggestComm = norriRaAjaxResult.read(SysComm.class, NorriRaAjaxResult.ParseType.GSON);
                String state = suggestComm.getStatus();
                String msg = suggestComm.getErrormsg();
                if(!"0".equals(state)){
                    Toast.makeText(SuggestActivity.this,msg,Toast.LENGTH_SHORT).show();
                }else {
                    // The caller receives RESULT_OK with the same intent that started this screen.
                    setResult(RESULT_OK, getIntent());
                    finish();
                    ShowMsg(msg);
                }
            }
        });
    }
}
