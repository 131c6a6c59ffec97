// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server's filter options and the user's choice among them. */
public class SearchFilter extends RootBaseModel {
    List<Option> options;
    public final transient Selection selection = new Selection();

    public List<Option> getOptions() { return options; }

    /** The chosen options as request params: param -> the values it may have. */
    public Map<String, List<String>> toRequestParams() {
        Map<String, List<String>> params = new HashMap<>();
        for (int index : selection.chosen) {
            Option option = options.get(index);
            params.computeIfAbsent(option.param, key -> new ArrayList<>()).add(option.value);
        }
        return params;
    }

    public static class Option {
        String title;
        String param;
        String value;

        @Override
        public String toString() {
            return title;
        }
    }

    public static class Selection {
        final List<Integer> chosen = new ArrayList<>();
        public int activeCount;

        /** Chooses the options at these indices instead of the former ones. */
        public void set(List<Integer> indices) {
            chosen.clear();
            chosen.addAll(indices);
            activeCount = chosen.size();
        }

        public boolean isChosen(int index) {
            return chosen.contains(index);
        }
    }
}
