// Stand-in for the indicator type of the banner library cn.ymex.widget.banner (not served):
// the view that Banner.setIndicatorable(...) takes and keeps in step with the banner's pages.
package cn.ymex.widget.banner;

public interface Indicatorable {

    /** The banner has {@code count} pages. */
    void onBannerPageCount(int count);

    /** The banner now shows page {@code position}. */
    void onBannerSelected(int position);
}
