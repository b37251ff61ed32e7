/*
 * Renders search suggestions as "parentName＞cateName", or cateName alone when there is no parent.
 * When a keyword has been set, the first part of cateName that matches it is coloured. Matching
 * runs on strings cleaned by StringContainsUtil.preprocessString with all whitespace removed.
 * getOriginalIndex then maps the match bounds back to the raw cateName, and they are shifted past
 * the parent prefix to cut the text into three HTML-escaped font segments. The keyword is read at
 * bind time, so a new one affects only rows bound afterwards.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;

import java.text.Normalizer;
import java.util.List;
import java.util.Objects;

public class SearchHintAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    /**
     * Null or empty means no highlighting. Matching is case-sensitive because preprocessString
     * does not change case.
     */
    private String keyword;

    public SearchHintAdapter(List<DataListBean> listBeans) {
        super(R.layout.item_search_hint, listBeans);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean listBean) {
        TextView tvHint = holder.getView(R.id.tvHint);

        String parentName = listBean.parentName;
        String cateName = listBean.cateName;
        // 构建完整的显示文本
        String fullText = StringUtils.isNotEmpty(parentName) ? parentName + "＞" + cateName : cateName;

        // 如果有关键字，进行匹配（考虑父级名称的影响）
        if (keyword != null && !StringUtil.isEmpty(keyword)) {
            // 安全的包含判断（考虑空格等特殊字符）
            String cleanedCateName = StringContainsUtil.preprocessString(cateName, true);
            String cleanedKeyword = StringContainsUtil.preprocessString(keyword, true);

            // Example: cateName "a b" and keyword "b" clean to "ab" and "b". The match covers
            // cleaned [1, 2), which getOriginalIndex maps to raw [2, 3), stepping over the space.
            if (cleanedCateName.contains(cleanedKeyword)) {
                // 计算在原始字符串中的位置（处理可能的多余空格）
                int cleanedStart = cleanedCateName.indexOf(cleanedKeyword);
                int cleanedEnd = cleanedStart + cleanedKeyword.length();

                // 映射到原始字符串的位置
                int originalStart = getOriginalIndex(cateName, cleanedCateName, cleanedStart);
                int originalEnd = getOriginalIndex(cateName, cleanedCateName, cleanedEnd);

                // 如果有一级标题，调整高亮位置索引
                if (StringUtils.isNotEmpty(parentName)) {
                    // Example: with parentName "Roses" the offset is 6, so the highlight above
                    // moves to [8, 9) in "Roses＞a b".
                    int offset = parentName.length() + 1; // +1 for ＞ symbol
                    originalStart += offset;
                    originalEnd += offset;
                }

                // 边界检查
                originalStart = Math.max(0, Math.min(originalStart, fullText.length()));
                // The end is clamped to at least the start, so substring never receives a reversed
                // range.
                originalEnd = Math.max(originalStart, Math.min(originalEnd, fullText.length()));

                // Each segment is HTML-escaped, so characters such as < or & in category names
                // show as text instead of being read as markup.
                String html = "<font color='#333333'>" + TextUtils.htmlEncode(fullText.substring(0, originalStart)) +
                        "</font><font color='#1FB5A7'>" + TextUtils.htmlEncode(fullText.substring(originalStart, originalEnd)) +
                        "</font><font color='#333333'>" + TextUtils.htmlEncode(fullText.substring(originalEnd)) + "</font>";

                tvHint.setText(Html.fromHtml(html));
            } else {
                tvHint.setText(fullText);
            }
        } else {
            tvHint.setText(fullText);
        }
    }

    /**
     * 将预处理后的字符串索引映射到原始字符串的索引
     */
    private int getOriginalIndex(String original, String cleaned, int cleanedIndex) {
        // Walks the raw string counting only the characters isCleanedChar keeps, and returns the
        // raw position once that count reaches cleanedIndex. An index at or past the cleaned
        // length maps to the raw length, so a match ending at the last cleaned character also
        // covers any trailing removed characters. Null input or a negative index gives 0.
        if (original == null || cleaned == null || cleanedIndex < 0)
            return 0;
        if (cleanedIndex >= cleaned.length())
            return original.length();

        int originalPos = 0;
        int cleanedPos = 0;

        for (char c : original.toCharArray()) {
            // 根据我们假设的清理规则（去掉空格等）
            if (!isCleanedChar(c)) {
                if (cleanedPos == cleanedIndex)
                    return originalPos;
                cleanedPos++;
            }
            originalPos++;
        }
        return original.length();
    }

    /**
     * True for the characters getOriginalIndex skips as removed: plain space, no-break space and
     * ISO control characters.
     */
    private boolean isCleanedChar(char c) {
        // 与StringContainsUtil中的清理规则保持一致
        return c == ' ' || c == '\u00A0' || Character.isISOControl(c);
    }

    /**
     * Static string helpers. The contains checks return false when either side is null or empty;
     * otherwise they preprocess both sides the same way and compare with String.contains.
     */
    public static class StringContainsUtil {

        /**
         * 安全的contains判断，考虑空格和特殊字符
         * @param text 被搜索的文本
         * @param part 子字符串
         * @return 是否包含
         */
        public static boolean safeContains(String text, String part) {
            return safeContains(text, part, false);
        }

        /**
         * 安全的contains判断，考虑空格和特殊字符
         * @param text 被搜索的文本
         * @param part 子字符串
         * @param removeAllSpaces 是否移除所有空格
         * @return 是否包含
         */
        public static boolean safeContains(String text, String part, boolean removeAllSpaces) {
            // 空值检查
            if (isEmpty(text) || isEmpty(part)) {
                return false;
            }

            // 预处理字符串
            String processedText = preprocessString(text, removeAllSpaces);
            String processedPart = preprocessString(part, removeAllSpaces);

            return processedText.contains(processedPart);
        }

        /**
         * 安全的contains判断，忽略大小写
         * @param text 被搜索的文本
         * @param part 子字符串
         * @return 是否包含
         */
        public static boolean safeContainsIgnoreCase(String text, String part) {
            // Delegates with removeAllSpaces false, so only leading and trailing whitespace is
            // dropped.
            return safeContainsIgnoreCase(text, part, false);
        }

        /**
         * 安全的contains判断，忽略大小写
         * @param text 被搜索的文本
         * @param part 子字符串
         * @param removeAllSpaces 是否移除所有空格
         * @return 是否包含
         */
        public static boolean safeContainsIgnoreCase(String text, String part, boolean removeAllSpaces) {
            // 空值检查
            if (isEmpty(text) || isEmpty(part)) {
                return false;
            }

            // 预处理并转小写
            String processedText = preprocessString(text, removeAllSpaces).toLowerCase();
            String processedPart = preprocessString(part, removeAllSpaces).toLowerCase();

            return processedText.contains(processedPart);
        }

        /**
         * 预处理字符串：清理空格、特殊字符并标准化
         * @param str 待处理字符串
         * @param removeAllSpaces 是否移除所有空格（包括中间空格）
         * @return 处理后的安全字符串
         */
        public static String preprocessString(String str, boolean removeAllSpaces) {
            if (isEmpty(str)) {
                return "";
            }

            // 1. 替换不间断空格为半角空格
            String processed = str.replaceAll("\\u00A0", " "); // 不间断空格

            // 2. 处理空格：根据参数决定是否移除所有空格
            if (removeAllSpaces) {
                processed = processed.replaceAll("\\s+", ""); // 移除所有空白字符
            } else {
                processed = processed.trim(); // 只移除首尾空格
            }

            // 3. 移除其他不可见特殊字符
            processed = processed.replaceAll("\\p{Cntrl}", "");

            // 4. 转换全角字符为半角
            processed = fullWidthToHalfWidth(processed);

            // 5. Unicode标准化（处理组合字符）
            processed = Normalizer.normalize(processed, Normalizer.Form.NFC);

            return processed;
        }

        /**
         * 全角转半角
         * @param str 待处理字符串
         * @return 转换后的字符串
         */
        private static String fullWidthToHalfWidth(String str) {
            if (isEmpty(str)) {
                return "";
            }

            char[] chars = str.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // 全角空格转半角空格
                if (chars[i] == '\u3000') {
                    chars[i] = ' ';
                }
                // 其他全角字符转半角
                else if (chars[i] >= '！' && chars[i] <= '～') {
                    chars[i] = (char) (chars[i] - 0xFEE0);
                }
            }
            return new String(chars);
        }

        /**
         * 判断字符串是否为null或空
         * @param str 待检查字符串
         * @return 是否为空
         */
        private static boolean isEmpty(String str) {
            // A string of only spaces counts as not empty here.
            return Objects.isNull(str) || str.length() == 0;
        }
    }
}
