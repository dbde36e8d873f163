/*
 * Turns "yyyy-MM-dd HH:mm:ss" strings into short Chinese display labels: the weekday, the month
 * and day, the elapsed time in its largest unit, the part of the day, and a relative day name.
 * timeConvert combines the others, taking the elapsed-time string from the one-argument
 * getTimeDifference and the part-of-day name from sjd, while getMonthDayAndWeek delegates to
 * getWeekOfDate. No state is shared, and each method builds its own SimpleDateFormat on every
 * call.
 */
package norrira.com.cn.publicweather_gz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	/**
	 * 获取系统当前时间
	 * @return 格式为 yyyy-MM-dd HH:mm:ss 的当前时间
	 */
	public static String getCurrentDaySysTime(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  return df.format(new Date());
	}

	 /**
	  * Expects "year-month-day" with at least three numeric parts, otherwise the split indexing or
	  * parseInt throws; the month becomes Calendar's zero-based index, and a month of 0 or less is
	  * clamped to January.
	  */
	 public static String getWeekOfDate(String datestr) {     
		 String[] time=datestr.split("-");
		 String[] weekDays={"周日","周一","周二","周三","周四","周五","周六"};
		 Calendar cal = Calendar.getInstance();     
		 if ((Integer.parseInt(time[1])-1) < 0){   
			 cal.set(Integer.parseInt(time[0]),  0 ,Integer.parseInt(time[2]));    
		 }else{
			 cal.set(Integer.parseInt(time[0]),  (Integer.parseInt(time[1])-1) ,Integer.parseInt(time[2]));     
		 }
		    
		     // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
		     // weekDays, which starts at Sunday; "2015-05-13" sets May 13, a Wednesday, so
		     // DAY_OF_WEEK is 4, w is 3, and the result is "周三".
		     int w = cal.get(Calendar.DAY_OF_WEEK) - 1;     
		     if (w < 0)     
		         w = 0;
		     return weekDays[w];     
		 }   
	/**
	 * 根据传入的日期获取月份和日期和周如：6月13日 周一
	 * @param datestr 日期
	 * 
	 * @return String 月日和周，传入为空时返回空串
	 */
	public static String getMonthDayAndWeek(String datestr){
		String date="";
		if(datestr!=null && datestr.equals("")==false){
			String[] strdate=datestr.split("\\s+");
			// Drops the year up to the first "-" and turns the remaining "-" into 月, keeping
			// leading zeros, so "2015-05-13 03:05:07" gives "05月13日" and then " 周三" is appended.
			date=strdate[0].substring(strdate[0].indexOf("-")+1).replace("-", "月")+"日";
			date=date+" "+getWeekOfDate(strdate[0]);
		}
		 return date;
	}
	/**
	 * 根据传入的日期获取月份和日期如：8月15日
	 * @param datestr 日期
	 * 
	 * @return String 月日，传入为空时返回空串
	 */
	public static String getMonthDay(String datestr){
		String date="";
		if(datestr!=null && datestr.equals("")==false){
			String[] strdate=datestr.split("\\s+");
			// Same derivation as getMonthDayAndWeek but without the weekday.
			date=strdate[0].substring(strdate[0].indexOf("-")+1).replace("-", "月")+"日";
		}
		 return date;
	}
	
	/**
	 * 输入当前系统时间与某指定的时间相比较,返回给定时间与系统时间的时间间隔天、小时、分钟、秒
	 * @param time
	 * @return 最大的非零时间单位的间隔
	 */
	public static String getTimeDifference(String time){
		String timeDifference="";
		if(time!=null){
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	      try {
			long elapsed = new Date().getTime() - sdf.parse(time).getTime();
	         // Each unit is what remains after the larger ones are taken out, so an elapsed time
	         // of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, and only "1天" is
	         // returned; a future time makes every part zero or negative, so the result is "", as
	         // it is on null or a parse failure.
	         long day=elapsed/(24*60*60*1000);
	         long hour=(elapsed/(60*60*1000)-day*24);
	         long min=((elapsed/(60*1000))-day*24*60-hour*60);
	         long s=(elapsed/1000-day*24*60*60-hour*60*60-min*60);
	         if(day>0){
	        	 timeDifference=day+"天";
	         }else if(hour>0){
	        	 timeDifference=hour+"小时";
	         }else if(min>0){
	        	 timeDifference=min+"分";
	         }else if(s>0){
	        	 timeDifference=s+"秒";
	         }
	         System.out.println(""+day+"天"+hour+"小时"+min+"分"+s+"秒");
	      } catch (ParseException e) {
			e.printStackTrace();
		}
		}
	      return timeDifference;
	}
	
	/**
	 * 输入两个时间比较相比较，返回第二个时间与第一个时间的间隔天、小时、分、秒
	 * @param time1  第一个时间
	 * @param time2  第二个时间
	 * @return	返回两个时间的间隔时间
	 */
	public static String getTimeDifference(String time1,String time2){
		String timeDifference="";
		if(time1!=null && time2!=null){
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	      try {
			// Same breakdown, but of time2 minus time1, so when time2 is not later than time1 the
			// result is "".
			long diff = sdf.parse(time2).getTime() - sdf.parse(time1).getTime();
	         long day=diff/(24*60*60*1000);
	         long hour=(diff/(60*60*1000)-day*24);
	         long min=((diff/(60*1000))-day*24*60-hour*60);
	         long s=(diff/1000-day*24*60*60-hour*60*60-min*60);
	         if(day>0){
	        	 timeDifference=day+"天";
	         }else if(hour>0){
	        	 timeDifference=hour+"小时";
	         }else if(min>0){
	        	 timeDifference=min+"分";
	         }else if(s>0){
	        	 timeDifference=s+"秒";
	         }
	      } catch (ParseException e) {
			e.printStackTrace();
		}
		}
	      return timeDifference;
	}
	

	/**
	 * 判断当前时段
	 * @param time 时间（两位小时）
	 * @return 时段名称，无法识别时返回空串
	 */
	public static String sjd(String time){
		String period="";
		// Matches exact two-digit strings: 00-05 is 凌晨, 06-11 is 早上, 12-13 is 中午, 14-18 is 下午 and
		// 19-23 is 晚上; anything else, such as "7", gives "", and a null time throws.
		if(time.equals("00")||time.equals("01")||time.equals("02")||time.equals("03")||time.equals("04")||time.equals("05")){
			period="凌晨";
		}else if(time.equals("06")||time.equals("07")||time.equals("08")||time.equals("09")||time.equals("10")||time.equals("11")){
			period="早上";
		}else if(time.equals("12")||time.equals("13")){
			period="中午";
		}else if(time.equals("14")||time.equals("15")||time.equals("16")||time.equals("17")||time.equals("18")){
			period="下午";
		}else if(time.equals("19")||time.equals("20")||time.equals("21")||time.equals("22")||time.equals("23")){
			period="晚上";
		}
		return period;
	}
	
	/**
	 * 传入系统时间，判断传入时间属于哪个时段，凌晨、早上、中午、下午、晚上
	 * @param time  2015-05-13 03:05:07
	 * @return 返回传入时间的前置日期描述加时段和时间
	 */
	public static String timeConvert(String time){
		String datestr="";
		// time must be non-null and hold a date part and a time part separated by whitespace, and
		// the time part needs at least two characters for sjd.
		String differencetime=getTimeDifference(time);
		
		String[] timestr=time.trim().split("\\s+");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(timestr[0].trim().equals(sdf.format(new Date()))){
			datestr="";
		}else if(differencetime.contains("天")){
			// 昨天 (whole-day count 1) and 前天 (count 2) reach back to that day's midnight: the elapsed
			// time is at most 24 or 48 hours plus the time since today's midnight.
			if(differencetime.substring(0, differencetime.indexOf("天")).trim().equals("1")){
				try {
					long elapsed = new Date().getTime() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
					// With now at 2015-05-13 10:00:00, the time 2015-05-12 03:05:07 is about
					// 30h55m ago, gives "1天" and falls under the 34h limit, so it is 昨天;
					// 2015-05-11 20:00:00 is 38h ago, over the limit, so it is 前天.
					if(elapsed<=24*60*60*1000+(new Date().getTime()-sdf.parse(sdf.format(new Date())).getTime())){
						datestr="昨天";
					}else{
						datestr="前天";
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else if(differencetime.substring(0, differencetime.indexOf("天")).trim().equals("2")){
				try {
					long elapsed = new Date().getTime() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
					if(elapsed<=48*60*60*1000+(new Date().getTime()-sdf.parse(sdf.format(new Date())).getTime())){
						datestr="前天";
					}else{
						datestr=timestr[0].substring(timestr[0].indexOf("-")+1).replace("-", "月")+"日";
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				// Gaps of three or more whole days show the month and day, the same way as
				// getMonthDay.
				datestr=timestr[0].substring(timestr[0].indexOf("-")+1).replace("-", "月")+"日";
			}
		}else{
			// Reached, for example, when the gap is under a full day but the date is not today's.
			datestr="昨天";
		}
		// The result is the prefix, a space, the part of the day, then the time, as in "昨天
		// 凌晨03:05:07"; with no prefix it begins with a space.
		return datestr+" "+sjd(timestr[1].trim().substring(0, 2))+timestr[1];
	}
}
