/*
 * Declares an empty public class with no fields or methods.
 */
package norrira.com.cn.publicweather_gz.db;

public class DBManager {
}
