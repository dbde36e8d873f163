/*
 * Shows a swipeable feature guide inside a ViewFlow that keeps a side buffer of 4 views. The pages
 * come from FunctionImageAdapter, which loads its images through one FinalBitmap instance created
 * here. A next arrow moves the flow one page per tap. It hides itself on the tap that lands on the
 * last page.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.adapter.FunctionImageAdapter;
import norrira.com.cn.publicweather_gz.widget.viewflow.ViewFlow;
import norrira.com.cn.publicweather_qy.R;

import net.tsz.afinal.FinalBitmap;

public class FunctionHelpActivity extends ActivityFrame {
   private ViewFlow viewFlow;
   private FunctionImageAdapter functionImageAdapter;
   private FinalBitmap finalBitmap;
   private ImageView nextiv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.Hiderefresh_city();
        this.AppendMainBody(R.layout.pw_more_function);
        this.SetTopBarTitle(getResources().getString(R.string.pw_main_gnjs));
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        nextiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test uses the position after this tap. With 5 pages and page 2 selected, 4 >
                // 3 keeps the arrow and the flow moves to page 3. From page 3, 4 > 4 fails, so the
                // arrow is hidden as the flow moves to the last page, 4.
                if(functionImageAdapter.getCount()-1>viewFlow.getSelectedItemPosition()+1){
                    nextiv.setVisibility(View.VISIBLE);
                }else{
                    nextiv.setVisibility(View.GONE);
                }
                viewFlow.setSelection(viewFlow.getSelectedItemPosition()+1);
            }
        });
    }

    private void initData() {
        finalBitmap =  FinalBitmap.create(this);
        viewFlow.setmSideBuffer(4);
        functionImageAdapter =new FunctionImageAdapter(this,finalBitmap);
        viewFlow.setAdapter(functionImageAdapter);
    }

    private void initView() {
        nextiv =(ImageView)findViewById(R.id.nextiv);
        viewFlow = (ViewFlow) findViewById(com.baidu.navisdk.R.id.nsdk_rg_btn_search_refresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the flow's drawing cache when the screen is destroyed.
        if(viewFlow!=null)
            viewFlow.destroyDrawingCache();
    }
}
