/*
 * Backs a city-management grid with one card per CityTemp and one trailing cell for adding a city.
 * Callers change the list through addAll, addItem, deleteCity and reorder, and each of these calls
 * notifyDataSetChanged so the grid asks getView again. getView picks the add layout for the
 * position just past the list and otherwise reuses a cached ViewHolder, which bindViewData fills.
 * Per-card state comes from two places: each city's flag, which setMode sets, controls the delete
 * button, and refreshingIndex, which setRefreshingIndex sets, controls the loading spinner. The
 * cities list is shared by all of these, and the add, replace and remove paths lock on mLock.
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
import norrira.com.cn.publicweather_gz.activity.main.AreaUtil;
import norrira.com.cn.publicweather_gz.activity.main.DemoApplication;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.util.BitMapUtil;

import com.baidu.navisdk.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GridViewAdapter extends BaseAdapter
{

    public static final int MAX_CITY_NUM = 9;

    /**
     * Backing list for the cards. The grid shows one more cell than this list holds, so a position
     * equal to its size means the add cell.
     */
    private List<CityTemp> cities = new ArrayList<CityTemp>();

    private ManagerCityActivity managerCityActivity;

    /**
     * Guards the writes in addAll, addItem and deleteCity so that a replace, append or remove is
     * not interleaved with another of them.
     */
    private final Object mLock = new Object();

    private int height;

    private FinalBitmap finalBitmap;

    private boolean isDelete = false;

    /**
     * Loading marker read by bindViewData: -2 marks every card as loading, and a value of 0 or
     * more marks only that position. The default -1 matches no position, so nothing shows as
     * loading.
     */
    private int refreshingIndex = -1;

    /**
     * The activity serves as the context for inflating layouts and is passed with finalBitmap to
     * BitMapUtil to load the weather icons.
     */
    public GridViewAdapter(ManagerCityActivity managerCityActivity, FinalBitmap finalBitmap)
    {
        this.managerCityActivity = managerCityActivity;
        this.finalBitmap = finalBitmap;
    }

    /**
     * Returns the live list held right now. addAll later swaps in a new list, so a reference taken
     * before that call stops tracking the adapter.
     */
    public List<CityTemp> getCityTemp()
    {
        return cities;
    }

    /**
     * Pass -2 to show every card as loading, a card position to show one, or -1 to show none. The
     * refresh makes the grid rebind every visible card, which applies the new value.
     */
    public void setRefreshingIndex(int position)
    {
        refreshingIndex = position;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list instead of changing the current one. A city whose number is in
     * AreaUtil.areas goes in at index 0 and any other city is appended, so matched cities lead in
     * reverse input order. For example, input [A(match), B, C(match)] becomes [A], then [A, B],
     * then [C, A, B].
     */
    public void addAll(List<CityTemp> cities)
    {
        synchronized (mLock)
        {
            List<CityTemp> tempcities = new ArrayList<CityTemp>();
            for (int i = 0; i < cities.size(); i++)
            {
                if (AreaUtil.areas.contains(cities.get(i).getCityno()))
                {
                    tempcities.add(0, cities.get(i));
                }
                else
                {
                    tempcities.add(cities.get(i));
                }
            }
            // The list is swapped while the lock is still held, so addItem and deleteCity see
            // either the old list or the new one, never a half-built one.
            this.cities = tempcities;
        }
        notifyDataSetChanged();
    }

    public void addItem(CityTemp cityTemp)
    {
        synchronized (mLock)
        {
            // Appending at size places the new city last, just before the add cell.
            cities.add(cities.size(), cityTemp);
        }

        notifyDataSetChanged();
    }

    /**
     * The position must be a valid index into cities. Later cities shift down by one, so on the
     * next bind their position % 6 styling and their match against refreshingIndex change.
     */
    public void deleteCity(int position)
    {

        synchronized (mLock)
        {
            cities.remove(position);
        }

        isDelete = true;
        notifyDataSetChanged();

    }

    /**
     * The remove happens before the insert, so "to" is an index into the shortened list. For
     * example, [A, B, C, D] with from 0 and to 2 becomes [B, C, D] and then [B, C, A, D].
     */
    public void reorder(int from, int to)
    {
        if (from != to)
        {
            CityTemp oldCity = cities.get(from);
            cities.remove(from);
            cities.add(to, oldCity);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        // The extra 1 is the add cell, so an empty list still gives a count of 1 and shows only
        // that cell.
        return cities.size() + 1;
    }

    @Override
    public CityTemp getItem(int position)
    {
        // Only valid for positions below cities.size(); the add cell has no CityTemp behind it.
        return cities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are plain positions, so an id follows the slot rather than the city once reorder or
        // deleteCity moves cities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHolder;

        // The holder is stored under a resource-id key, because setTag(int, Object) requires one.
        // A recycled add cell carries no such tag, so it lands in this branch and is replaced by a
        // freshly inflated card.
        if (convertView == null || convertView.getTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance) == null)
        {
            // The add cell returns right away without a holder, so no binding or tag applies to
            // it.
            if (position == cities.size())
            {
                convertView = LayoutInflater.from(managerCityActivity).inflate(
                                                                               norrira.com.cn.publicweather_qy.R.layout.pw_citymanger_griditemadd,
                                                                               parent, false);
                return convertView;
            }
            else
            {
                convertView = LayoutInflater.from(managerCityActivity).inflate(
                                                                               norrira.com.cn.publicweather_qy.R.layout.pw_citymanger_griditemnormalleft,
                                                                               parent, false);
                viewHolder = buildHolder(convertView);
                convertView.setTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance, viewHolder);
            }
        }
        else
        {
            // A recycled card is not reused for the add position; a new add layout is inflated
            // each time this position is drawn.
            if (position == cities.size())
            {
                convertView = LayoutInflater.from(managerCityActivity).inflate(
                                                                               norrira.com.cn.publicweather_qy.R.layout.pw_citymanger_griditemadd,
                                                                               parent, false);
                return convertView;
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance);
            }
        }

        // Binding runs for every card, new or recycled, so every view property it sets must be set
        // on every path to undo what a previous city left behind.
        bindViewData(viewHolder, position);

        return convertView;
    }

    private void bindViewData(ViewHolder holder, int position)
    {

        CityTemp city = cities.get(position);

        // Both visibilities are set explicitly because a recycled view may still show the delete
        // button from the city it showed last.
        if (city.isFlag())
        {
            holder.deletebtn.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.deletebtn.setVisibility(View.GONE);
        }

        // Loading hides the weather icon behind the progress bar. The temperature text set here
        // stays; the temperature range further down shows only when not loading.
        if (refreshingIndex == -2)
        {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.weatherIV.setVisibility(View.GONE);
            holder.tempTV.setText("加载中...");
        }
        else if (refreshingIndex == position)
        {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.weatherIV.setVisibility(View.GONE);
            holder.tempTV.setText("加载中...");
        }
        else
        {
            // A recycled card may have shown the spinner for an earlier position, so this branch
            // restores the icon and hides the bar.
            holder.loadingBar.setVisibility(View.GONE);
            holder.weatherIV.setVisibility(View.VISIBLE);
        }

        // Position modulo 6 chooses the card style, so the pattern repeats every six cards.
        // Positions 0, 2 and 4 get #FFA500 text with one background and icon; positions 1, 3 and 5
        // get white text with their own backgrounds. For example, position 7 gives 7 % 6 = 1, a
        // white card like position 1.
        if (position % 6 == 0)
        {
            holder.front.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
            holder.cityTV.setTextColor(Color.parseColor("#FFA500"));
            holder.tempTV.setTextColor(Color.parseColor("#FFA500"));
            holder.city_weather.setTextColor(Color.parseColor("#FFA500"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_front);
        }
        else if (position % 6 == 1)
        {
            holder.front.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s);
            holder.cityTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tempTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_weather.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_outferry);
        }
        else if (position % 6 == 2)
        {
            holder.front.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
            holder.cityTV.setTextColor(Color.parseColor("#FFA500"));
            holder.tempTV.setTextColor(Color.parseColor("#FFA500"));
            holder.city_weather.setTextColor(Color.parseColor("#FFA500"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_front);
        }
        else if (position % 6 == 3)
        {
            holder.front.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_right);
            holder.cityTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tempTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_weather.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_outferry);
        }
        else if (position % 6 == 4)
        {
            holder.front.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
            holder.cityTV.setTextColor(Color.parseColor("#FFA500"));
            holder.tempTV.setTextColor(Color.parseColor("#FFA500"));
            holder.city_weather.setTextColor(Color.parseColor("#FFA500"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_front);
        }
        else if (position % 6 == 5)
        {
            holder.front.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s);
            holder.cityTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tempTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_weather.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_outferry);
        }
        else
        {
            holder.front.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight);
            holder.cityTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tempTV.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_weather.setTextColor(Color.parseColor("#FFFFFF"));
            holder.city_item_iv.setImageResource(R.drawable.nsdk_drawable_rg_ic_turn_outferry);
        }
        
        // The temperature branch repeats the loading test from above so that the later temperature
        // text does not overwrite the loading text.
        holder.cityTV.setText(city.getCity());
        if (refreshingIndex == -2 || refreshingIndex == position)
        {
            holder.tempTV.setText("加载中...");
        }
        else if (city.getDmintemp() == null || city.getDmaxtemp() == null || "null".equals(city.getDmintemp())
            || "null".equals(city.getDmaxtemp()))
        {
            holder.tempTV.setText("--~--℃");
        }
        else
        {
            // For example, a minimum of "12" and a maximum of "20" display as "12~20℃". The values
            // are joined as strings, with no number parsing.
            holder.tempTV.setText(city.getDmintemp() + "~" + city.getDmaxtemp() + "℃");
        }

        // An empty or null weather value clears the text and sets the default icon directly,
        // without going through BitMapUtil.
        if (TextUtils.isEmpty(city.getWeather()))
        {
            holder.city_weather.setText("");
            holder.weatherIV.setImageResource(norrira.com.cn.publicweather_qy.R.drawable.xy_weather_ic_default);
        }
        else
        {
            // Each known weather name, compared exactly, picks an icon pair. Positions 0, 2 and 4
            // in the six-card cycle get the first resource and 1, 3 and 5 get the second, which
            // pairs the icon with the card style chosen above.
            if ("晴".equals(city.getWeather()))
            {
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_side);
                }
                else if (position % 6 == 1 || position % 6 == 3 || position % 6 == 5)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_s);
                }
                else
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_side);
                }
            }
            else if ("阴".equals(city.getWeather()))
            {
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_right_back_s);
                }
                else if (position % 6 == 1 || position % 6 == 3 || position % 6 == 5)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_right_back);
                }
                else
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_right_back_s);
                }
            }
            else if ("多云".equals(city.getWeather()))
            {
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_speed_1_night);
                }
                else if (position % 6 == 1 || position % 6 == 3 || position % 6 == 5)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_speed_1);
                }
                else
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_speed_1_night);
                }
            }
            else if ("小雨".equals(city.getWeather()))
            {
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s);
                }
                else if (position % 6 == 1 || position % 6 == 3 || position % 6 == 5)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight);
                }
                else
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s);
                }
            }
            else if ("中雨".equals(city.getWeather()))
            {
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s);
                }
                else if (position % 6 == 1 || position % 6 == 3 || position % 6 == 5)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic);
                }
                else
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s);
                }
            }
            else if ("大雨".equals(city.getWeather()))
            {
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_back_s);
                }
                else if (position % 6 == 1 || position % 6 == 3 || position % 6 == 5)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_back);
                }
                else
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_back_s);
                }
            }
            else if ("暴雨".equals(city.getWeather()))
            {
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_back_s);
                }
                else if (position % 6 == 1 || position % 6 == 3 || position % 6 == 5)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_back);
                }
                else
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_back_s);
                }
            }
            else if ("大暴雨".equals(city.getWeather()))
            {
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_space_search_night);
                }
                else if (position % 6 == 1 || position % 6 == 3 || position % 6 == 5)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_search_space_night);
                }
                else
                {
                    BitMapUtil.getImg(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_space_search_night);
                }
            }
            else if ("特大暴雨".equals(city.getWeather()))
            {
                if (position % 6 == 0 || position % 6 == 2 || position % 6 == 4)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s);
                }
                else if (position % 6 == 1 || position % 6 == 3 || position % 6 == 5)
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main);
                }
                else
                {
                    BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s);
                }
            }
            else
            {
                // Any weather name not listed above still shows its text below, but with the
                // default icon.
                BitMapUtil.getImgOpt(managerCityActivity, finalBitmap, holder.weatherIV,
                        norrira.com.cn.publicweather_qy.R.drawable.xy_weather_ic_default);
            }
            // The weather text is set only inside the non-empty branch; the empty branch has
            // already cleared it.
            holder.city_weather.setText(city.getWeather());
        }

        // The match is a substring test: the card matches if its city name appears anywhere in the
        // application's current-city string.
        String cityName = DemoApplication.getInstance().getCuurentCity();
        // Either branch leaves the city label with no compound drawables, which also removes any
        // left on a recycled view.
        if (cityName.contains(cities.get(position).getCity()))
        {
            holder.cityTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else
        {
            holder.cityTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    /**
     * The add button field is not looked up here, so it stays null in every holder.
     */
    private ViewHolder buildHolder(View convertView)
    {
        ViewHolder holder = new ViewHolder();
        holder.mainrl = (RelativeLayout) convertView.findViewById(R.id.bnav_rg_next_road_name);
        holder.back_ll = (LinearLayout) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.back_ll);
        holder.front = (RelativeLayout) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.front);
        holder.cityTV = (TextView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.city_manager_name_tv);
        holder.tempTV = (TextView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.city_manager_temp_tv);
        holder.city_weather = (TextView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.city_weather);
        holder.city_item_iv = (ImageView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.city_item_iv);
        holder.weatherIV = (ImageView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.city_manager_icon_iv);
        holder.loadingBar = (ProgressBar) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.city_manager_progressbar);
        holder.city_defaultbgiv = (ImageView)convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.city_defaultbgiv);
        holder.deletebtn = (ImageView) convertView.findViewById(norrira.com.cn.publicweather_qy.R.id.remove);
        return holder;
    }

    /**
     * Sets every city's flag to the same value, and bindViewData turns that flag into the delete
     * button's visibility. With an empty list the loops do not run and no refresh is sent.
     */
    public void setMode(boolean select)
    {

        int size = cities.size();
        if (select)
        {
            for (int i = 0; i < size; i++)
            {
                cities.get(i).setFlag(true);
                notifyDataSetChanged();
            }
        }
        else
        {
            for (int i = 0; i < size; i++)
            {
                cities.get(i).setFlag(false);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches the views found in one card layout so that a recycled card skips the findViewById
     * lookups. It is stored on the card under the same resource-id tag key that getView reads
     * back.
     */
    private static class ViewHolder
    {
        RelativeLayout mainrl;
        TextView cityTV;
        TextView tempTV;
        TextView city_weather;
        ImageView city_item_iv;
        ImageView weatherIV;
        ImageView deletebtn;
        RelativeLayout front;
        LinearLayout back_ll;
        LinearLayout city_addbtn;
        ProgressBar loadingBar;
        ImageView city_defaultbgiv;
    }

}
