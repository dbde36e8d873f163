/*
 * Feeds a grid of city weather cards. It holds a list of CityTemp entries and, for each grid cell,
 * inflates or reuses a card view and fills it with the city name, temperature range, weather text
 * and images. Public methods replace, append to, trim or reorder the list, and each one that
 * changes it calls notifyDataSetChanged so the grid rebinds its visible cards. A card's colours
 * follow its position modulo 6, while background and weather images come from fixed
 * text-to-drawable tables loaded through BitMapUtil with the shared FinalBitmap. A caller-chosen
 * refreshing index marks one card as loading, or every card when it is -2, and remove clicks go
 * back to the owning ManagerCityActivity as deleteMyCity(position).
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.city.ManagerCityActivity;
import norrira.com.cn.publicweather_gz.activity.main.DemoApplication;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.util.BitMapUtil;

import com.baidu.navisdk.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Grid positions map one to one onto indices of cities, so whatever index a method receives is
 * also a card position on screen.
 */
public class CityGridAdapter extends BaseAdapter {

    public static final int MAX_CITY_NUM = 9;

    /**
     * Index of the card drawn in loading state. The start value -1 matches no position, so no card
     * loads; -2 puts every card into loading state; any other value marks only the card at that
     * position. It changes only through setRefreshingIndex, which also redraws.
     */
    private int refreshingIndex = -1;
    /**
     * Backing list read by getCount, getItem and bindViewData. After addAll it is the caller's own
     * list object rather than a copy, so adapter and caller then share one list.
     */
    private List<CityTemp> cities = new ArrayList<CityTemp>();// 城市数据列表

    /**
     * Held while addItem and deleteCity change the list; notifyDataSetChanged is called only after
     * the lock has been released.
     */
    private final Object mLock = new Object();
    /**
     * Serves as the Context for inflating cards and loading images, and receives remove clicks
     * through deleteMyCity.
     */
    private ManagerCityActivity managerCityActivity;
    /**
     * Handed unchanged to every BitMapUtil call that loads a card background or weather icon.
     */
    private FinalBitmap finalBitmap;

    /**
     * Both arguments are stored as given and used again on every bind, so they must stay valid
     * while the grid is shown.
     */
    public CityGridAdapter(ManagerCityActivity managerCityActivity, FinalBitmap finalBitmap) {
        this.managerCityActivity = managerCityActivity;
        this.finalBitmap = finalBitmap;
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the screen only after one
     * of the notifying methods runs.
     */
    public List<CityTemp> getCityTemp() {
        return cities;
    }

    /**
     * Pass a position to show one card as loading, -2 to show all cards as loading, or -1 to clear
     * the loading state. Any other value that equals no position also clears it, and the whole
     * grid is redrawn in every case.
     */
    public void setRefreshingIndex(int position) {
        refreshingIndex = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list instead of appending to it. The given list object becomes the backing
     * list, and the cities shown before are dropped.
     */
    public void addAll(List<CityTemp> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void addItem(CityTemp cityTemp) {// 单个添加城市天气
        synchronized (mLock) {
            // Inserting at index size() appends, so the new city becomes the last card.
            cities.add(cities.size(), cityTemp);
        }
        notifyDataSetChanged();
    }

    public void deleteCity(int position) {
        synchronized (mLock) {
            // Removes by index, so a position outside 0 to size()-1 throws
            // IndexOutOfBoundsException before any redraw. Every later city moves down one place
            // and so takes on the colour scheme of its new position.
            cities.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * newIndex counts positions in the list after the city has been taken out. Example: with [A,
     * B, C, D], reorder(0, 2) removes A to leave [B, C, D], then inserts it at index 2 to give [B,
     * C, A, D].
     */
    public void reorder(int originIndex, int newIndex) {
        // Equal indices leave the list as it is, so no redraw is requested.
        if (originIndex == newIndex)
            return;

        CityTemp oldCity = cities.get(originIndex);
        cities.remove(originIndex);
        cities.add(newIndex, oldCity);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    /**
     * Reads straight from the backing list, so an out-of-range position throws.
     */
    @Override
    public CityTemp getItem(int position) {
        return cities.get(position);
    }

    /**
     * The ID is the position itself, so it does not stay with a city: after a reorder or delete,
     * the same city reports a different ID.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView only when it carries a ViewHolder under the tag key, and otherwise
     * inflates a fresh card and attaches a new holder. In both cases bindViewData then rewrites
     * the card's state for this position, which matters because a recycled card still shows the
     * previous city.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // The tag key is a resource ID, as View.setTag(int, Object) requires. A recycled view
        // without a holder under that key is handled like a null convertView.
        if (convertView == null
                || convertView.getTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance) == null) {
            convertView = LayoutInflater.from(managerCityActivity).inflate(
                    norrira.com.cn.publicweather_qy.R.layout.pw_citymanger_griditemnormalleft, parent, false);
            viewHolder = buildHolder(convertView);
            convertView.setTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance);
        }

        // Binding runs for both fresh and recycled cards, so no state from an earlier position can
        // remain.
        bindViewData(viewHolder, position);
        return convertView;
    }

    /**
     * Writes, in this order, the loading state, colour scheme, city background, temperature text,
     * weather text and icon, and the remove handler. Each step sets the same views on every path,
     * so no value from a recycled card survives the bind.
     */
    private void bindViewData(ViewHolder holder, final int position) {
        // An out-of-range position throws here, before any view is touched.
        CityTemp city = cities.get(position);

        // -2 overrides the per-card check, so every card shows the spinner and hides its weather
        // icon.
        if (refreshingIndex == -2) {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.weatherIV.setVisibility(View.GONE);
            holder.tempTV.setText("加载中...");
        } else {
            // Only the card whose position equals refreshingIndex loads. Temperature text for the
            // other cards is written further down.
            if (refreshingIndex == position) {// 刷新城市天气
                holder.loadingBar.setVisibility(View.VISIBLE);
                holder.weatherIV.setVisibility(View.GONE);
                holder.tempTV.setText("加载中...");
            } else {
                holder.loadingBar.setVisibility(View.GONE);
                // Makes the icon visible again, which undoes a loading state left on this recycled
                // card.
                holder.weatherIV.setVisibility(View.VISIBLE);

            }
        }

        // 按位置交替设置卡片背景和文字颜色
        if (position % 6 == 0) {
            // The remainder of position divided by 6 picks the scheme. Remainders 0, 2 and 4 share
            // orange text, one background and one side image; remainders 1, 3 and 5 get white
            // text, three different backgrounds and a second side image. Example: position 7
            // leaves remainder 1, so the card gets white text on the branch_left_straight_s
            // background.
            holder.front
                    .setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
            holder.cityTV.setTextColor(Color.parseColor("#FFA500"));
            holder.tempTV.setTextColor(Color.parseColor("#FFA500"));
            holder.city_weather.setTextColor(Color.parseColor("#FFA500"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_front);
        } else if (position % 6 == 1) {
            holder.front
                    .setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s);
            holder.cityTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tempTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_weather.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_outferry);
        } else if (position % 6 == 2) {
            holder.front
                    .setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
            holder.cityTV.setTextColor(Color.parseColor("#FFA500"));
            holder.tempTV.setTextColor(Color.parseColor("#FFA500"));
            holder.city_weather.setTextColor(Color.parseColor("#FFA500"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_front);
        } else if (position % 6 == 3) {
            holder.front.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_right);
            holder.cityTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tempTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_weather.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_outferry);
        } else if (position % 6 == 4) {
            holder.front
                    .setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
            holder.cityTV.setTextColor(Color.parseColor("#FFA500"));
            holder.tempTV.setTextColor(Color.parseColor("#FFA500"));
            holder.city_weather.setTextColor(Color.parseColor("#FFA500"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_front);
        } else if (position % 6 == 5) {
            holder.front
                    .setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s);
            holder.cityTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tempTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_weather.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_outferry);
        } else {
            holder.front
                    .setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
            holder.cityTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tempTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_weather.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_outferry);
        }

        // 显示城市背景-找不到再用默认
        if (city.getCity().contains("上海")) {
            // Names are tested with contains in this order and the first match wins, so a name
            // with extra text around a listed city still gets that city's picture. A null city
            // name throws NullPointerException at this first test.
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            // The chosen drawable goes through BitMapUtil with the shared FinalBitmap instead of
            // being set on the view directly.
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_back);
        } else if (city.getCity().contains("北京")) {
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_search_space_horizontal_night);
        } else if (city.getCity().contains("成都")) {
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_speed_0);
        } else if (city.getCity().contains("广州")) {
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_straight_horizontal);
        } else if (city.getCity().contains("南京")) {
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_turn_dest_s);
        } else if (city.getCity().contains("杭州")) {
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        } else if (city.getCity().contains("香港")) {
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_turn_branch_center);
        }  else if (city.getCity().contains("深圳")) {
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_back_s);
        }     else if (city.getCity().contains("西安")) {
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_turn_right);
        }  else if (city.getCity().contains("天津")) {
            holder.city_bgiv.setVisibility(View.VISIBLE);
            holder.city_defaultbgiv.setVisibility(View.GONE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_side_s);
        }     else {
            // No listed city matched, so the default background view is shown and the picture view
            // is hidden.
            holder.city_bgiv.setVisibility(View.GONE);
            holder.city_defaultbgiv.setVisibility(View.VISIBLE);
            BitMapUtil
                    .getImgOpt(managerCityActivity, finalBitmap,
                            holder.city_bgiv,
                            R.drawable.nsdk_drawable_rg_ic_speed_2);
        }

        // The full name from CityTemp is shown as given, including any text around a matched city.
        holder.cityTV.setText(city.getCity());

        // Both values must be present and not the literal text "null" before a range is shown.
        // Otherwise both ends are replaced by dashes. A loading card keeps its loading text.
        if (refreshingIndex == -2 || refreshingIndex == position) {
            // Loading cards get the same text here as in the first block, so this step never
            // erases the loading message.
            holder.tempTV.setText("加载中...");
        } else if (city.getDmintemp() == null || city.getDmaxtemp() == null
                || "null".equals(city.getDmintemp())
                || "null".equals(city.getDmaxtemp())) {
            // One missing end blanks both. For example, a minimum of "12" with a maximum of "null"
            // shows --~--℃, not 12~--℃.
            holder.tempTV.setText("--~--℃");
        } else {
            // Values are joined exactly as stored. Example: a minimum of "12" and a maximum of
            // "20" give 12~20℃.
            holder.tempTV.setText(new StringBuilder()
                    .append(city.getDmintemp()).append("~")
                    .append(city.getDmaxtemp()).append("℃").toString());
        }

        // TextUtils.isEmpty treats null and "" the same way: both clear the weather text and show
        // the default icon.
        if (TextUtils.isEmpty(city.getWeather())) {
            holder.city_weather.setText("");
            holder.weatherIV
                    .setImageResource(norrira.com.cn.publicweather_qy.R.drawable.xy_weather_ic_default);
        } else {
            // Weather text must equal a table entry exactly, so a combined description such as
            // 小雨转中雨 matches none of them and falls to the default icon, while its text is still
            // shown. Within each entry, remainders 0, 2 and 4 pick the variant paired with
            // orange-text cards, and 1, 3 and 5 pick the one paired with white-text cards.
            if ("晴".equals(city.getWeather())) {// 显示晴图标
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_left_side);
                } else if (position % 6 == 1 || position % 6 == 3
                        || position % 6 == 5) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_left_s);
                } else {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_left_side);
                }
            } else if ("阴".equals(city.getWeather())) {// 显示阴图标
                // Same layout as the 晴 entry: a remainder of 0, 2 or 4 takes the _s drawable, and
                // 1, 3 or 5 the plain one.
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_right_back_s);
                } else if (position % 6 == 1 || position % 6 == 3
                        || position % 6 == 5) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_right_back);
                } else {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_right_back_s);
                }
            } else if ("多云".equals(city.getWeather())) {// 显示多云图标
                // Here the orange-text positions take the night drawable and the white-text
                // positions the day drawable.
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_speed_1_night);
                } else if (position % 6 == 1 || position % 6 == 3
                        || position % 6 == 5) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_speed_1);
                } else {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_speed_1_night);
                }
            } else if ("小雨".equals(city.getWeather())) {// 显示小雨图标
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s);
                } else if (position % 6 == 1 || position % 6 == 3
                        || position % 6 == 5) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight);
                } else {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s);
                }
            } else if ("中雨".equals(city.getWeather())) {// 显示中雨图标
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s);
                } else if (position % 6 == 1 || position % 6 == 3
                        || position % 6 == 5) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic);
                } else {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s);
                }
            } else if ("大雨".equals(city.getWeather())) {// 显示大雨图标
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_back_s);
                } else if (position % 6 == 1 || position % 6 == 3
                        || position % 6 == 5) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_back);
                } else {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_back_s);
                }
            } else if ("暴雨".equals(city.getWeather())) {// 显示暴雨图标
                // 暴雨 uses the same two drawables as 大雨, so the two conditions look alike on a card
                // and are told apart only by the text.
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_back_s);
                } else if (position % 6 == 1 || position % 6 == 3
                        || position % 6 == 5) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_back);
                } else {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_back_s);
                }
            } else if ("大暴雨".equals(city.getWeather())) {// 显示大暴雨图标
                // Unlike most entries, this one pairs two differently named night drawables
                // instead of a plain and an _s variant.
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_space_search_night);
                } else if (position % 6 == 1 || position % 6 == 3
                        || position % 6 == 5) {
                    BitMapUtil
                    .getImgOpt(
                            managerCityActivity,
                            finalBitmap,
                            holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_search_space_night);
                } else {
                    BitMapUtil
                            .getImg(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_space_search_night);
                }
            } else if ("特大暴雨".equals(city.getWeather())) {// 显示特大暴雨图标
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s);
                } else if (position % 6 == 1 || position % 6 == 3
                        || position % 6 == 5) {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_left_side_main);
                } else {
                    BitMapUtil
                            .getImgOpt(
                                    managerCityActivity,
                                    finalBitmap,
                                    holder.weatherIV,
                                    R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s);
                }
            } else {// 找不到再用默认
                // Any other non-empty description gets the default icon at every position.
                BitMapUtil
                        .getImgOpt(managerCityActivity, finalBitmap,
                                holder.weatherIV,
                                norrira.com.cn.publicweather_qy.R.drawable.xy_weather_ic_default);
            }
            // The text is set for every non-empty description, whether or not it matched an icon.
            holder.city_weather.setText(city.getWeather());
        }

        // The name comes from the application singleton and must be non-null, because contains is
        // called on it. The test asks whether that name contains this card's city. Either result
        // clears the compound drawables on the name label, so a recycled label never keeps one.
        String cityName = DemoApplication.getInstance().getCuurentCity();
        if (cityName.contains(cities.get(position).getCity())) {
            holder.cityTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.cityTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // A new listener is set on every bind, so a recycled card's remove button reports the
        // position it now shows. The captured position is the one from the most recent bind;
        // deleteCity calls notifyDataSetChanged, which rebinds the cards with their new positions.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除指定城市
                managerCityActivity.deleteMyCity(position);
            }
        });
    }

    /**
     * Looks up each child view once per inflated card, so later binds skip findViewById. The IDs
     * come from two different R classes, and an ID the layout lacks leaves that field null until
     * it is first used.
     */
    private ViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.mainrl = (RelativeLayout) convertView
                .findViewById(R.id.bnav_rg_next_road_name);
        holder.back_ll = (LinearLayout) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.back_ll);
        holder.front = (RelativeLayout) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.front);

        holder.cityTV = (TextView) convertView
                .findViewById(norrira.com.cn.publicweather_qy.R.id.city_manager_name_tv);
        holder.tempTV = (TextView) convertView
                .findViewById(norrira.com.cn.publicweather_qy.R.id.city_manager_temp_tv);
        holder.city_weather = (TextView) convertView
                .findViewById(norrira.com.cn.publicweather_qy.R.id.city_weather);
        holder.city_item_iv = (ImageView) convertView
                .findViewById(norrira.com.cn.publicweather_qy.R.id.city_item_iv);
        holder.weatherIV = (ImageView) convertView
                .findViewById(norrira.com.cn.publicweather_qy.R.id.city_manager_icon_iv);
        holder.loadingBar = (ProgressBar) convertView
                .findViewById(norrira.com.cn.publicweather_qy.R.id.city_manager_progressbar);
        holder.city_bgiv = (ImageView) convertView
                .findViewById(norrira.com.cn.publicweather_qy.R.id.city_bgiv);
        holder.city_defaultbgiv = (ImageView) convertView
                .findViewById(norrira.com.cn.publicweather_qy.R.id.city_defaultbgiv);
        holder.remove = (ImageView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.remove);

        return holder;
    }

    /**
     * Per-card cache of child views, stored on the card in getView under the resource-ID tag key.
     * It is static, so it holds no reference to the adapter.
     */
    private static class ViewHolder {
        RelativeLayout mainrl;
        LinearLayout back_ll;
        RelativeLayout front;
        TextView cityTV;
        TextView tempTV;
        TextView city_weather;
        ImageView city_item_iv;
        ImageView weatherIV;
        ProgressBar loadingBar;
        ImageView city_bgiv;
        ImageView city_defaultbgiv;
        ImageView remove;
    }
}
