// Stand-in for a link-text library that no registry here serves: called members only. Each link
// text in the content becomes a clickable span in the link colour; a tap hands the view and that
// text to the listeners.
package com.engineer.linktextview;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Linker {
    public interface OnLinkClickListener {
        void onClick(View view, String content);
    }

    public static class Builder {
        private String content;
        private TextView textView;
        private List<String> links = new ArrayList<>();
        private int linkColor;
        private final List<OnLinkClickListener> listeners = new ArrayList<>();

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder textView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public Builder links(List<String> links) {
            this.links = links;
            return this;
        }

        public Builder linkColor(int linkColor) {
            this.linkColor = linkColor;
            return this;
        }

        public Builder addOnLinkClickListener(OnLinkClickListener listener) {
            listeners.add(listener);
            return this;
        }

        public void apply() {
            SpannableString text = new SpannableString(content);
            for (String link : links) {
                for (int start = content.indexOf(link); start >= 0;
                        start = content.indexOf(link, start + link.length())) {
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            for (OnLinkClickListener listener : listeners) {
                                listener.onClick(view, link);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint paint) {
                            super.updateDrawState(paint);
                            paint.setColor(linkColor);
                        }
                    }, start, start + link.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
