/*
 * Walks the text one char at a time and adds ForegroundColorSpans over letters together with the
 * harakat after them. Each letter is first checked for ghunna or qalqala on its own marks. It is
 * then checked separately for a noon with sukun or any tanween, and in that case the next letter
 * picks the colour. That span runs from the noon or tanween letter through the next letter's
 * marks. Colours are resource ids, resolved through the Context for each span.
 */
package com.talralio.muslimpintar.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.talralio.muslimpintar.R;

/**
 * Colours Arabic text by the tajweed rules: ghunna, qalqala, and what follows a noon sakinah or
 * tanween (iqlab, idgham with and without ghunna, ikhfa). Izhar is left uncoloured.
 */
public class QuranArabicUtils {

    private static final char NOON = '\u0646';
    private static final char MEEM = '\u0645';
    private static final char SHADDA = '\u0651';
    private static final char SUKUN = '\u0652';
    private static final char FATHATAN = '\u064B';
    private static final String TANWEEN = "\u064B\u064C\u064D";
    private static final String QALQALA = "\u0642\u0637\u0628\u062C\u062F";
    private static final String IQLAB = "\u0628";
    private static final String IDGHAM = "\u064A\u0646\u0645\u0648";
    private static final String IDGHAM_WO = "\u0644\u0631";
    private static final String IKHFA = "\u062A\u062B\u062C\u062F\u0630\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0641\u0642\u0643";
    /** The alif or alif maqsura written, unread, after a fathatan. */
    private static final String SILENT = "\u0627\u0649";

    public static Spannable getTajweed(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            char letter = text.charAt(i);
            // end is the first index past this letter's marks; with no marks it is i + 1, so marks
            // is empty and a span covers only the letter.
            int end = marksEnd(text, i + 1);
            String marks = text.substring(i + 1, end);
            // Ghunna wins over qalqala, so a letter gets at most one of these two colours.
            if ((letter == NOON || letter == MEEM) && marks.indexOf(SHADDA) >= 0) {
                colour(spannable, context, R.color.color_ghunna, i, end);
            } else if (QALQALA.indexOf(letter) >= 0 && marks.indexOf(SUKUN) >= 0) {
                colour(spannable, context, R.color.color_qalqala, i, end);
            }
            if ((letter == NOON && marks.indexOf(SUKUN) >= 0) || hasTanween(marks)) {
                int next = end;
                // The silent letter after a fathatan is skipped, so the rule is judged on the
                // letter that is sounded next.
                if (marks.indexOf(FATHATAN) >= 0 && next < text.length() && SILENT.indexOf(text.charAt(next)) >= 0) {
                    next++;
                }
                // Whitespace is skipped so the rule reaches across a word boundary, and the span
                // then also covers the spaces.
                while (next < text.length() && Character.isWhitespace(text.charAt(next))) {
                    next++;
                }
                if (next < text.length()) {
                    int colour = ruleAfterNoon(text.charAt(next));
                    if (colour != 0) {
                        // Example: a noon, a sukun, a space, then an iqlab letter with a kasra
                        // give one iqlab span from the noon to just past the kasra.
                        colour(spannable, context, colour, i, marksEnd(text, next + 1));
                    }
                }
            }
        }
        return spannable;
    }

    /** The colour for the letter after a noon sakinah or tanween, 0 for izhar. */
    private static int ruleAfterNoon(char next) {
        // Checked in this order; the first set that holds the letter decides the colour.
        if (IQLAB.indexOf(next) >= 0) {
            return R.color.color_iqlab;
        } else if (IDGHAM.indexOf(next) >= 0) {
            return R.color.color_idgham;
        } else if (IDGHAM_WO.indexOf(next) >= 0) {
            return R.color.color_idghamwo;
        } else if (IKHFA.indexOf(next) >= 0) {
            return R.color.color_ikhfa;
        }
        return 0;
    }

    private static boolean hasTanween(String marks) {
        for (int i = 0; i < marks.length(); i++) {
            if (TANWEEN.indexOf(marks.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The index after the harakat and Quranic marks that follow a letter. */
    private static int marksEnd(String text, int from) {
        while (from < text.length() && isMark(text.charAt(from))) {
            from++;
        }
        return from;
    }

    private static boolean isMark(char c) {
        return (c >= '\u064B' && c <= '\u065F') || c == '\u0670' || (c >= '\u06D6' && c <= '\u06ED');
    }

    private static void colour(Spannable spannable, Context context, int colourRes, int start, int end) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colourRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
