/*
 * Loads the city list once from the cities.txt asset, sorts it by pinyin, and keeps each city's
 * initials in a parallel list in the same order. getResultCityList then matches a keyword against
 * the Chinese name, the full pinyin or the initials. getInstance builds the singleton from the
 * application context. Because loading runs in the constructor, the first call reads the whole
 * file on the calling thread.
 */
package com.dalrerio.zhaopin.db;

import android.content.Context;

import com.dalrerio.zhaopin.bean.CityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 城市列表：读 assets/cities.txt（每行 城市名|拼音，音节以空格分开），按拼音排序，
 * 支持按城市名、全拼、拼音首字母搜索
 */
public class CityDAO {

	private static final String CITY_FILE = "cities.txt";
	private static CityDAO mInstance;
	/** 按拼音排好序的城市 **/
	private List<CityBean> mCityList = new ArrayList<CityBean>();
	/** 与 mCityList 同序的拼音首字母，如 北京 → bj **/
	private List<String> mInitialsList = new ArrayList<String>();

	private CityDAO(Context context) {
		loadCities(context);
	}

	public static synchronized CityDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CityDAO(context.getApplicationContext());
		}
		return mInstance;
	}

	private void loadCities(Context context) {
		List<String[]> rows = new ArrayList<String[]>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITY_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				// Each data line must contain a '|'; a line without one makes parts[1] throw
				// ArrayIndexOutOfBoundsException, which the IOException catch does not handle.
				String[] parts = line.split("\\|");
				rows.add(new String[] { parts[0].trim(), parts[1].trim().toLowerCase(Locale.US) });
			}
		} catch (IOException e) {
			// On a read error the loop stops, so the cities read so far are kept and the rest are
			// skipped.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Collections.sort(rows, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				// Compares pinyin with spaces removed, so 'bei jing' sorts as 'beijing' and
				// syllable breaks do not change the order.
				return a[1].replace(" ", "").compareTo(b[1].replace(" ", ""));
			}
		});
		for (String[] row : rows) {
			StringBuilder initials = new StringBuilder();
			// Splits on runs of spaces and takes each syllable's first letter, so 'shang hai'
			// gives 'sh'; the stored full pinyin drops the spaces.
			for (String syllable : row[1].split(" +")) {
				initials.append(syllable.charAt(0));
			}
			mCityList.add(new CityBean(row[0], row[1].replace(" ", "")));
			mInitialsList.add(initials.toString());
		}
	}

	/**
	 * 全部城市，按拼音排序
	 */
	public List<CityBean> getCityList() {
		// Returns a copy, so callers cannot reorder or change the cached list.
		return new ArrayList<CityBean>(mCityList);
	}

	/**
	 * 城市名含关键字，或全拼、拼音首字母以关键字开头的城市（拼音不分大小写，可带空格）
	 */
	public List<CityBean> getResultCityList(String keyword) {
		List<CityBean> result = new ArrayList<CityBean>();
		String key = keyword.trim();
		// A blank keyword returns an empty list rather than every city; a null keyword throws
		// here.
		if (key.isEmpty()) {
			return result;
		}
		// With the key 'sh', initials match 'shang hai' and full pinyin matches 'shenzhen'; the
		// name test uses the trimmed key with its inner spaces kept.
		String pinyinKey = key.replace(" ", "").toLowerCase(Locale.US);
		for (int i = 0; i < mCityList.size(); i++) {
			CityBean city = mCityList.get(i);
			if (city.getName().contains(key) || city.getPinyi().startsWith(pinyinKey)
					|| mInitialsList.get(i).startsWith(pinyinKey)) {
				result.add(city);
			}
		}
		return result;
	}
}
