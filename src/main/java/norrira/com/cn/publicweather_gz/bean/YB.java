package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Forecast extras of w_firstleaf (data.yb): the life-index suggestions.
 */
public class YB implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Suggestion> suggestion = new ArrayList<Suggestion>();

	public List<Suggestion> getSuggestion() {
		return suggestion;
	}
}
