/*
 * Feeds an expandable list with warning categories as groups and the individual warnings of each
 * category as children, all read from one list handed over by the hosting activity. Group rows
 * show the category name and an icon chosen by the group's position. Child rows show a built
 * label, the warning's own icon and a checked or unchecked mark. Both row kinds reuse inflated
 * views through a holder stored under one keyed tag. A tap on a child row is passed to the
 * activity, which must be a YuJingActivity.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.tqsj.wddz.YuJingActivity;
import norrira.com.cn.publicweather_gz.bean.WddzYujing;
import norrira.com.cn.publicweather_gz.bean.WddzYujingComm;
import norrira.com.cn.publicweather_gz.util.AnimationUtil;

import com.baidu.navisdk.R;

import java.util.List;

/**
 * <p>ExpandableList适配器</p>
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * 预警类别集合
     */
    private List<WddzYujingComm> yujingComms;
    /**
     * Used to inflate rows and read resources, and cast to YuJingActivity when a child row is
     * tapped, so any other Activity type throws ClassCastException on the first tap.
     */
    private Activity activity;

    /**
     * Keeps the caller's list reference; every group and child lookup below indexes into it.
     */
    public ExpandableAdapter(Activity activity, List<WddzYujingComm> yujingComms) {
        this.activity = activity;
        this.yujingComms = yujingComms;
    }

    /**
     * 预警条目的视图缓存
     * 
     */
    class ViewChildHolder {
        /**
         * Row container that receives the click listener, plus the label, warning icon and
         * check-mark views of one child row.
         */
        RelativeLayout itemrl;
        TextView yujingtv;
        ImageView yujingiv;
        ImageView yujingcheckiv;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Walks group, then data, then list; an index past either list's end throws
        // IndexOutOfBoundsException.
        List<WddzYujing> YuJings = yujingComms.get(groupPosition).getData().getList();
        return YuJings.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions only, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<WddzYujing> YuJings = yujingComms.get(groupPosition).getData().getList();
        return YuJings.size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder viewHolder;
        // Declared final so the click listener built below captures the warning bound on this
        // call.
        final WddzYujing yujing = yujingComms.get(groupPosition).getData().getList().get(childPosition);
        // A recycled view with no holder under this tag key is treated like a null view and
        // inflated afresh, so a child layout is never mistaken for a group holder's layout.
        if (convertView == null || convertView.getTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance) == null) {
            viewHolder = new ViewChildHolder();
            convertView = LayoutInflater.from(activity).inflate(norrira.com.cn.publicweather_qy.R.layout.pw_yujing_item, parent, false);
            viewHolder.itemrl = (RelativeLayout) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.itemrl);
            viewHolder.yujingtv = (TextView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.yujingtv);
            viewHolder.yujingiv = (ImageView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.yujingiv);
            viewHolder.yujingcheckiv = (ImageView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.yujingcheckiv);
            convertView.setTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance, viewHolder);
        } else {
            viewHolder = (ViewChildHolder) convertView.getTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance);
        }
        // The label joins sign name, sign colour and "预警"; for example "暴雨" and "红" give "暴雨红预警".
        viewHolder.yujingtv.setText(yujing.getSignname() + yujing.getSigncolor() + "预警");
        viewHolder.yujingiv.setImageResource(yujing.getResId());
        // Only the exact string "Y" counts as checked; null or any other value falls to the
        // unchecked branch. The scale animation runs on every bind of a checked row, including
        // re-binds during scrolling.
        if ("Y".equals(yujing.getCheckState())) {
            AnimationUtil.addScaleAnimation(viewHolder.yujingcheckiv);
            viewHolder.yujingcheckiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.weather_area_selector);
            viewHolder.yujingtv.setTextColor(activity.getResources().getColor(R.string.nsdk_string_rg_nav_direction_east));
        } else {
            viewHolder.yujingcheckiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.weather_area_noselector);
            viewHolder.yujingtv.setTextColor(activity.getResources().getColor(R.string.nsdk_string_rg_nav_direction_unknown));
        }
        // The listener is replaced on each bind so a recycled row always reports the warning it
        // currently shows.
        viewHolder.itemrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YuJingActivity) activity).onChild(yujing);
            }
        });
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return yujingComms.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return yujingComms.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that ids can change whenever the data changes.
        return false;
    }


    /**
     * 预警类别的视图缓存
     * 
     *
     */
    class ViewGroupHolder {
        /**
         * Holds the views of a group row; unlike the child holder there is no container, since
         * group rows get no click listener here.
         */
        TextView yujingtv;
        ImageView yujingiv;
        ImageView yujingcheckiv;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder viewHolder;
        WddzYujingComm yujingcomm = yujingComms.get(groupPosition);
        // Same keyed-tag reuse as the child rows, but with the group layout and the group holder.
        if (convertView == null || convertView.getTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance) == null) {
            viewHolder = new ViewGroupHolder();
            convertView = LayoutInflater.from(activity).inflate(norrira.com.cn.publicweather_qy.R.layout.pw_yujing_groupitem, parent, false);
            viewHolder.yujingtv = (TextView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.yujingtv);
            viewHolder.yujingiv = (ImageView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.yujingiv);
            viewHolder.yujingcheckiv = (ImageView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.yujingcheckiv);
            convertView.setTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance, viewHolder);
        } else {
            viewHolder = (ViewGroupHolder) convertView.getTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance);
        }
        viewHolder.yujingtv.setText(yujingcomm.getName());
        // The icon depends only on position modulo 10, so the category list must follow the icon
        // order; groups 2 and 12 both get the pw_wddz_pinbao icon, because 12 % 10 = 2.
        if (groupPosition % 10 == 0) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_taifeng);
        } else if (groupPosition % 10 == 1) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_baoyu);
        } else if (groupPosition % 10 == 2) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_pinbao);
        } else if (groupPosition % 10 == 3) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_dawu);
        } else if (groupPosition % 10 == 4) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_daolujiebin);
        } else if (groupPosition % 10 == 5) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_highttem);
        } else if (groupPosition % 10 == 6) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_clod);
        } else if (groupPosition % 10 == 7) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_dus);
        } else if (groupPosition % 10 == 8) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_leiyudafe);
        } else if (groupPosition % 10 == 9) {
            viewHolder.yujingiv.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.pw_wddz_slhj);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child counts as selectable, so the only response to a child tap is the row listener
        // set in getChildView.
        return false;
    }
}
