/*
 * Turns a string into a SpannableString in one of two ways. If the string holds a [URL]...[/URL]
 * tag whose body is a JSON object with optional text, url and color keys, the tag is replaced by
 * its text, shown coloured, clickable and without an underline. Otherwise the whole string is
 * rendered as HTML. The Clickable span opens the tag's url through an ACTION_VIEW intent when
 * tapped, and NoUnderlineSpan keeps that text free of an underline.
 */
package com.lz.localgamesz.utils.html;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.net.URLDecoder;

import org.json.JSONObject;

public class HtmlTextUtil
{

    /**
     * Span that, when its text is tapped, URL-decodes its stored url and starts whatever activity
     * handles ACTION_VIEW for that Uri, using the context it was built with.
     */
    static class Clickable extends ClickableSpan implements View.OnClickListener
    {
        private String mStringurl;

        private Context context;


        public Clickable(Context context, String url)
        {
            this.mStringurl = url;
            this.context = context;
        }

        @Override
        public void onClick(View v)
        {
            try
            {
                Intent intent = new Intent();
                intent.setData(Uri.parse(URLDecoder.decode(mStringurl)));
                intent.setAction(Intent.ACTION_VIEW); //隐士intent
                context.startActivity(intent);

            }
            catch (Exception e)
            {
                // A failure here, such as no activity being able to handle the Uri, is only
                // printed, so the tap does nothing.
                e.printStackTrace();
            }
        }
    }


    /**
     * 解析文本字符串内蕴涵的json标签
     *
     * @param content 需要解析的文本内容
     * @return SpannableString 包含span的文本
     */
    public static SpannableString getClickableSpan(Context context, String content)
    {
        try
        {
            // Empty content or a null context yields null rather than an empty span.
            if (TextUtils.isEmpty(content) || context == null)
                return null;

            SpannableString spanableInfo = null;
            // Only the first [URL] and the first [/URL] are used; any later tag pair stays in the
            // result as literal text, since this branch does no HTML parsing.
            if (content.contains("[URL]") && content.contains("[/URL]"))
            {
                int tagStart, tagEnd;
                tagStart = content.indexOf("[URL]");
                tagEnd = content.indexOf("[/URL]");
                final String tagJson = content.substring(tagStart + "[URL]".length(), tagEnd);
                String url = "";
                String text = "";
                String color = "#0000ff";
                // Invalid JSON between the tags throws, and so does a [/URL] before the first
                // [URL], since substring then gets an end below its start; either way the catch
                // below returns null.
                JSONObject jsonObject = new JSONObject(tagJson);
                if (jsonObject.has("text"))
                {
                    text = jsonObject.getString("text");
                }
                if (jsonObject.has("url"))
                {
                    url = jsonObject.getString("url");
                }
                if (jsonObject.has("color"))
                {
                    color = jsonObject.getString("color");
                }
                // Example: "Go [URL]{"text":"here"}[/URL] now" becomes "Go here now", with "here"
                // starting at index 3, which was tagStart.
                content = content.substring(0, tagStart) + text + content.substring(tagEnd + "[/URL]".length());

                // The display text now stands where the tag began, so the span covers that copy even
                // when the same text comes earlier; empty text gives a zero-length span there.
                int startPostion = tagStart;
                int endPostion = startPostion + text.length();

                if (startPostion != -1)
                {
                    spanableInfo = new SpannableString(content);
                    spanableInfo.setSpan(new Clickable(context, url), startPostion, endPostion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //标记clickablespan

                    if (!TextUtils.isEmpty(color))
                    {
                        // The color is URL-decoded before parsing, so "%23ff0000" works as
                        // "#ff0000"; an unparseable color throws and the method returns null, and
                        // without a color key the default "#0000ff" applies.
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(URLDecoder.decode(color)));
                        spanableInfo.setSpan(foregroundColorSpan, startPostion, endPostion, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // ClickableSpan draws its text underlined; NoUnderlineSpan covers the same
                    // range and clears the underline flag when it draws.
                    spanableInfo.setSpan(new NoUnderlineSpan(), startPostion, endPostion, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//去除下划线
                }
                else
                {
                    spanableInfo = new SpannableString(Html.fromHtml(content));
                }
            }
            else
            {
                // Without a complete tag pair the content is parsed as HTML, so markup such as
                // <font> or <b> becomes styling; this path adds no link.
                spanableInfo = new SpannableString(Html.fromHtml(content));
            }
            return spanableInfo;

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        // Reached only when an exception was caught above.
        return null;
    }


    /**
     * UnderlineSpan subclass whose draw step clears the underline flag instead of setting it, so
     * text under it shows no underline.
     */
    public static class NoUnderlineSpan extends UnderlineSpan
    {

        @Override
        public void updateDrawState(TextPaint tp)
        {
            /**设置去除下划线*/
            tp.setUnderlineText(false);

        }

    }
}
