package style;

import com.selrovel.androidutils.ColorUtils;
import com.selrovel.blappsta.utils.NHToolbar;
import com.selrovel.blappsta.viewModels.MainViewModel;

/** The app's toolbar style, applied after the screen's colours: title and subtitle in the icons' colour. */
public class ToolbarStyle {
    public static void apply(MainViewModel mainViewModel, NHToolbar toolbar) {
        // Uses the article view's right-icon colour, whichever screen is showing.
        int color = ColorUtils.parseColor(mainViewModel.getConfig().getColors().getColorsArticleView().getColorToolbarIconRight());
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
    }
}
