package com.dh.commonlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Version name, dates, ViewPager pages and assets.
 */
public class FragmentUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package info cannot be found.
            return "";
        }
    }

    /** Reads "yyyy-MM-dd HH:mm:ss"; null when the text does not parse. */
    public static Date parseDate(String text) {
        return parseDate(text, "yyyy-MM-dd HH:mm:ss");
    }

    /** Null when the text does not parse. */
    public static Date parseDate(String text, String pattern) {
        try {
            // A new format for each call, because SimpleDateFormat is not thread-safe. Parsing is
            // lenient, so an out-of-range month rolls into the next year instead of failing.
            // Trailing text after a match is ignored. text must not be null.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Writes "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The page at position that a FragmentPagerAdapter added to the ViewPager pagerId, or null
     * when it has not been created yet.
     */
    public static Fragment findFragment(FragmentManager fm, int pagerId, int position) {
        // Relies on FragmentPagerAdapter's tag "android:switcher:<pagerId>:<itemId>". The itemId
        // equals position unless the adapter overrides getItemId.
        return fm.findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** The asset's bytes, or null when it cannot be read. */
    public static byte[] readAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing asset and a read error both give null.
            return null;
        }
    }
}
