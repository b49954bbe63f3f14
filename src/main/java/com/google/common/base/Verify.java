/*
 * Chooses the image shown for a Lordetor from its integer type and its spd text, and formats its
 * distance. It also holds a verify check that throws VerifyException. Panel images come from
 * drawable resources in three size sets, chosen by comparing the selected widget size key through
 * Verify$$ExternalSyntheticOutline1.isWidgetSize. The SVG variants are parsed from raw resources
 * through Verify$$ExternalSyntheticOutline0.loadSvgDrawable and ignore widget size. Types 7, 12
 * and 13 hand off to the speed methods, type 10 picks a per-speed variant itself, and spd text
 * outside the thirteen listed values falls back to a generic image.
 */
package com.google.common.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.google.android.gms.internal.contextmanager.zzml;

import de.lordetor.R;
import de.lordetor.location.Lordetor;

import java.math.BigDecimal;

/**
 * Has no fields and every member is static, so no call depends on an instance or on earlier calls.
 */
public final class Verify implements zzml {
    /**
     * Throws VerifyException when expression is false, formatting the message with
     * Strings.lenientFormat only on that path, so a passing check does no string work. Note the
     * argument order: arg, then template, then flag. For example, verify(5, "size %s", false)
     * throws with the message "size 5".
     */
    public static void verify(Object errorMessageArg, String errorMessageTemplate, boolean expression) {
        if (!expression) {
            throw new VerifyException(Strings.lenientFormat(errorMessageTemplate, errorMessageArg));
        }
    }

    /**
     * Returns the panel drawable for lordetor by choosing the size set first and then the image by
     * type. Medium keys are tested before small, and any other selected size, unknown ones
     * included, gets the large set. Types 7, 12 and 13 delegate to getSpeedDrawableForPanel, which
     * makes its own size check. Type -1 gives the same SVG for every size.
     */
    public static Drawable getLordetorImageForPanel(Lordetor lordetor, Context context) {
        // d is assigned only in the speed cases and is returned at once, so it carries nothing
        // from one branch to another.
        Drawable d = null;
        // Landscape and portrait keys count as the same size. If neither the medium nor the small
        // keys match, the final else picks the large images.
        boolean mediumWidget = Verify$$ExternalSyntheticOutline1.isWidgetSize("MEDIUM") || Verify$$ExternalSyntheticOutline1.isWidgetSize("PORTRAITMEDIUM");
        // Each isWidgetSize call asks WidgetSizeHolder again, so up to four lookups happen before
        // any image is chosen.
        boolean smallWidget = Verify$$ExternalSyntheticOutline1.isWidgetSize("SMALL") || Verify$$ExternalSyntheticOutline1.isWidgetSize("PORTRAITSMALL");
        // The type code picks the image. Codes without a case, such as 16 to 19 or 26, fall to the
        // default cam_unknown image of the chosen size, the same as type 0.
        int blitzerart = lordetor.type;
        // Only type 10 reads spd here. The speed types pass the whole lordetor on and read spd
        // there.
        String spd = lordetor.spd;
        // Medium set, used for both MEDIUM and PORTRAITMEDIUM.
        if (mediumWidget) {
            switch (blitzerart) {
                // Type 0 is listed on its own but returns the same image as the default case
                // below.
                case 0:
                    return context.getResources().getDrawable(R.drawable.panel_medium_cam_unknown);
                case 1:
                    return context.getResources().getDrawable(R.drawable.panel_medium_abstand);
                case 2:
                    return context.getResources().getDrawable(R.drawable.panel_medium_atrappe);
                case 3:
                    return context.getResources().getDrawable(R.drawable.panel_medium_kontrolle);
                case 4:
                    return context.getResources().getDrawable(R.drawable.panel_medium_bus);
                case 5:
                    return context.getResources().getDrawable(R.drawable.panel_medium_durchfahrt);
                case 6:
                    return context.getResources().getDrawable(R.drawable.panel_medium_fussgaenger);
                case 7:
                    // Type 7 leaves the size choice to getSpeedDrawableForPanel, which repeats its
                    // own medium and large check instead of using mediumWidget from here.
                    d = getSpeedDrawableForPanel(lordetor, context);
                    return d;
                case 8:
                    return context.getResources().getDrawable(R.drawable.panel_medium_gewicht);
                case 9:
                    return context.getResources().getDrawable(R.drawable.panel_medium_hoehe);
                case 10:
                    // A null spd skips the comparisons and falls to the plain ampel image below.
                    // Matching is exact text equality, so "50" matches but "050", " 50" or "55" do
                    // not.
                    if (null != spd) {
                        if (spd.equals("10")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_10);
                        }
                        if (spd.equals("20")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_20);
                        }
                        if (spd.equals("30")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_30);
                        }
                        if (spd.equals("40")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_40);
                        }
                        if (spd.equals("50")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_50);
                        }
                        if (spd.equals("60")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_60);
                        }
                        if (spd.equals("70")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_70);
                        }
                        if (spd.equals("80")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_80);
                        }
                        if (spd.equals("90")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_90);
                        }
                        if (spd.equals("100")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_100);
                        }
                        if (spd.equals("110")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_110);
                        }
                        if (spd.equals("120")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_120);
                        }
                        if (spd.equals("130")) {
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_130);
                        }
                    }
                    // Reached for type 10 when spd is null or not one of the thirteen listed
                    // values. For example, spd "45" gives panel_medium_ampel.
                    return context.getResources().getDrawable(R.drawable.panel_medium_ampel);
                case 11:
                    // Type 11 ignores spd and always returns the plain ampel image of this size.
                    return context.getResources().getDrawable(R.drawable.panel_medium_ampel);
                case 12:
                    // Types 12 and 13 take the same path as type 7, so all three show the same
                    // speed sign for a given spd.
                    d = getSpeedDrawableForPanel(lordetor, context);
                    return d;
                case 13:
                    d = getSpeedDrawableForPanel(lordetor, context);
                    return d;
                case 14:
                    return context.getResources().getDrawable(R.drawable.panel_medium_tunnel);
                case 15:
                    return context.getResources().getDrawable(R.drawable.panel_medium_ueberholverbot);
                case 20:
                    return context.getResources().getDrawable(R.drawable.panel_medium_stauende);
                case 21:
                    return context.getResources().getDrawable(R.drawable.panel_medium_unfall);
                case 22:
                    return context.getResources().getDrawable(R.drawable.panel_medium_baustelle);
                case 23:
                    return context.getResources().getDrawable(R.drawable.panel_medium_hindernis);
                case 24:
                    return context.getResources().getDrawable(R.drawable.panel_medium_glaette);
                case 25:
                    return context.getResources().getDrawable(R.drawable.panel_medium_sichtbehin);
                // 99 has a case of its own, outside the runs 0 to 15 and 20 to 25.
                case 99:
                    return context.getResources().getDrawable(R.drawable.panel_medium_alkohol);
                case -1:
                    // Type -1 does not use a drawable from the size set. It parses the msp_kinder
                    // SVG, so the picture is the same whatever the widget size.
                    return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_kinder);
                default:
                    // Any type code without a case, including negative values other than -1, shows
                    // the unknown-camera image for this size.
                    return context.getResources().getDrawable(R.drawable.panel_medium_cam_unknown);
            }
        } else if (smallWidget) {
            // Same case layout as the medium switch, but with panel_small images. A new type code
            // must be added to all three switches to show in every size.
            switch (blitzerart) {
                case 0:
                    return context.getResources().getDrawable(R.drawable.panel_small_cam_unknown);
                case 1:
                    return context.getResources().getDrawable(R.drawable.panel_small_abstand);
                case 2:
                    return context.getResources().getDrawable(R.drawable.panel_small_atrappe);
                case 3:
                    return context.getResources().getDrawable(R.drawable.panel_small_kontrolle);
                case 4:
                    return context.getResources().getDrawable(R.drawable.panel_small_bus);
                case 5:
                    return context.getResources().getDrawable(R.drawable.panel_small_durchfahrt);
                case 6:
                    return context.getResources().getDrawable(R.drawable.panel_small_fussgaenger);
                case 7:
                    // For a small widget, getSpeedDrawableForPanel also ends in its small branch,
                    // because that method tests only the medium and large keys.
                    d = getSpeedDrawableForPanel(lordetor, context);
                    return d;
                case 8:
                    return context.getResources().getDrawable(R.drawable.panel_small_gewicht);
                case 9:
                    return context.getResources().getDrawable(R.drawable.panel_small_hoehe);
                case 10:
                    // Same exact-text match as the medium branch. A null or unlisted spd falls
                    // through to panel_small_ampel.
                    if (null != spd) {
                        if (spd.equals("10")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_10);
                        }
                        if (spd.equals("20")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_20);
                        }
                        if (spd.equals("30")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_30);
                        }
                        if (spd.equals("40")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_40);
                        }
                        if (spd.equals("50")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_50);
                        }
                        if (spd.equals("60")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_60);
                        }
                        if (spd.equals("70")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_70);
                        }
                        if (spd.equals("80")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_80);
                        }
                        if (spd.equals("90")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_90);
                        }
                        if (spd.equals("100")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_100);
                        }
                        if (spd.equals("110")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_110);
                        }
                        if (spd.equals("120")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_120);
                        }
                        if (spd.equals("130")) {
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_130);
                        }
                    }
                    // Small-set fallback for type 10 when spd is null or unlisted. Type 11 below
                    // returns this same image unconditionally.
                    return context.getResources().getDrawable(R.drawable.panel_small_ampel);
                case 11:
                    return context.getResources().getDrawable(R.drawable.panel_small_ampel);
                case 12:
                    d = getSpeedDrawableForPanel(lordetor, context);
                    return d;
                case 13:
                    d = getSpeedDrawableForPanel(lordetor, context);
                    return d;
                case 14:
                    return context.getResources().getDrawable(R.drawable.panel_small_tunnel);
                case 15:
                    return context.getResources().getDrawable(R.drawable.panel_small_ueberholverbot);
                case 20:
                    return context.getResources().getDrawable(R.drawable.panel_small_stauende);
                case 21:
                    return context.getResources().getDrawable(R.drawable.panel_small_unfall);
                case 22:
                    return context.getResources().getDrawable(R.drawable.panel_small_baustelle);
                case 23:
                    return context.getResources().getDrawable(R.drawable.panel_small_hindernis);
                case 24:
                    return context.getResources().getDrawable(R.drawable.panel_small_glaette);
                case 25:
                    return context.getResources().getDrawable(R.drawable.panel_small_sichtbehin);
                case 99:
                    return context.getResources().getDrawable(R.drawable.panel_small_alkohol);
                case -1:
                    // Same SVG as in the other sizes. No small-specific resource is looked up for
                    // type -1.
                    return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_kinder);
                default:
                    return context.getResources().getDrawable(R.drawable.panel_small_cam_unknown);
            }
        } else {
            // Large set, reached for LARGE, PORTRAITLARGE and any key that matched none of the
            // four keys tested above.
            switch (blitzerart) {
                case 0:
                    return context.getResources().getDrawable(R.drawable.panel_large_cam_unknown);
                case 1:
                    return context.getResources().getDrawable(R.drawable.panel_large_abstand);
                case 2:
                    return context.getResources().getDrawable(R.drawable.panel_large_atrappe);
                case 3:
                    return context.getResources().getDrawable(R.drawable.panel_large_kontrolle);
                case 4:
                    return context.getResources().getDrawable(R.drawable.panel_large_bus);
                case 5:
                    return context.getResources().getDrawable(R.drawable.panel_large_durchfahrt);
                case 6:
                    return context.getResources().getDrawable(R.drawable.panel_large_fussgaenger);
                case 7:
                    // Here the size sets can differ. If the selected key is none of the six known
                    // keys, other types show large images, but getSpeedDrawableForPanel falls to
                    // its small images.
                    d = getSpeedDrawableForPanel(lordetor, context);
                    return d;
                case 8:
                    return context.getResources().getDrawable(R.drawable.panel_large_gewicht);
                case 9:
                    return context.getResources().getDrawable(R.drawable.panel_large_hoehe);
                case 10:
                    // Exact text comparison against the thirteen values. For example, spd "130"
                    // returns panel_large_ampel_130, while spd "140" falls to panel_large_ampel.
                    if (null != spd) {
                        if (spd.equals("10")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_10);
                        }
                        if (spd.equals("20")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_20);
                        }
                        if (spd.equals("30")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_30);
                        }
                        if (spd.equals("40")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_40);
                        }
                        if (spd.equals("50")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_50);
                        }
                        if (spd.equals("60")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_60);
                        }
                        if (spd.equals("70")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_70);
                        }
                        if (spd.equals("80")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_80);
                        }
                        if (spd.equals("90")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_90);
                        }
                        if (spd.equals("100")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_100);
                        }
                        if (spd.equals("110")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_110);
                        }
                        if (spd.equals("120")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_120);
                        }
                        if (spd.equals("130")) {
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_130);
                        }
                    }
                    // Large-set fallback for type 10. For example, spd "15" or a null spd lands
                    // here.
                    return context.getResources().getDrawable(R.drawable.panel_large_ampel);
                case 11:
                    return context.getResources().getDrawable(R.drawable.panel_large_ampel);
                case 12:
                    d = getSpeedDrawableForPanel(lordetor, context);
                    return d;
                case 13:
                    d = getSpeedDrawableForPanel(lordetor, context);
                    return d;
                case 14:
                    return context.getResources().getDrawable(R.drawable.panel_large_tunnel);
                case 15:
                    return context.getResources().getDrawable(R.drawable.panel_large_ueberholverbot);
                case 20:
                    return context.getResources().getDrawable(R.drawable.panel_large_stauende);
                case 21:
                    return context.getResources().getDrawable(R.drawable.panel_large_unfall);
                case 22:
                    return context.getResources().getDrawable(R.drawable.panel_large_baustelle);
                case 23:
                    return context.getResources().getDrawable(R.drawable.panel_large_hindernis);
                case 24:
                    return context.getResources().getDrawable(R.drawable.panel_large_glaette);
                case 25:
                    return context.getResources().getDrawable(R.drawable.panel_large_sichtbehin);
                case 99:
                    return context.getResources().getDrawable(R.drawable.panel_large_alkohol);
                case -1:
                    return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_kinder);
                default:
                    // Default for unlisted type codes, giving the same image as case 0 of this
                    // set.
                    return context.getResources().getDrawable(R.drawable.panel_large_cam_unknown);
            }
        }
    }

    /**
     * Returns the speed sign for the panel. Unlike getLordetorImageForPanel, this tests medium then
     * large, and every other size, unknown ones included, gets the small images.
     */
    public static Drawable getSpeedDrawableForPanel(Lordetor lordetor, Context context) {
        // The size key read through isWidgetSize decides which of the three sets of geschw images
        // is used.
        boolean mediumWidget = Verify$$ExternalSyntheticOutline1.isWidgetSize("MEDIUM") || Verify$$ExternalSyntheticOutline1.isWidgetSize("PORTRAITMEDIUM");
        // Only MEDIUM, PORTRAITMEDIUM, LARGE and PORTRAITLARGE are tested. The small keys need no
        // check because small is the fallback branch.
        boolean largeWidget = Verify$$ExternalSyntheticOutline1.isWidgetSize("LARGE") || Verify$$ExternalSyntheticOutline1.isWidgetSize("PORTRAITLARGE");
        // spd is compared as text and is not parsed, so leading zeros, spaces or units make it
        // miss every case.
        String spd = lordetor.spd;
        if (mediumWidget) {
            // A null spd is allowed and yields the variabel image instead of an exception.
            if (null != spd) {
                // Each match returns at once, so for spd "10" none of the later comparisons run.
                if (spd.equals("10")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_10);
                }
                if (spd.equals("20")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_20);
                }
                if (spd.equals("30")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_30);
                }
                if (spd.equals("40")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_40);
                }
                if (spd.equals("50")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_50);
                }
                if (spd.equals("60")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_60);
                }
                if (spd.equals("70")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_70);
                }
                if (spd.equals("80")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_80);
                }
                if (spd.equals("90")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_90);
                }
                if (spd.equals("100")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_100);
                }
                if (spd.equals("110")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_110);
                }
                if (spd.equals("120")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_120);
                }
                if (spd.equals("130")) {
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_130);
                }
            }
            // Medium fallback for a null or unlisted spd. For example, spd "65" or null gives
            // panel_medium_geschw_variabel.
            return context.getResources().getDrawable(R.drawable.panel_medium_geschw_variabel);
        } else if (largeWidget) {
            // Large set, with the same thirteen values in steps of 10 from 10 to 130.
            if (null != spd) {
                if (spd.equals("10")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_10);
                }
                if (spd.equals("20")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_20);
                }
                if (spd.equals("30")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_30);
                }
                if (spd.equals("40")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_40);
                }
                if (spd.equals("50")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_50);
                }
                if (spd.equals("60")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_60);
                }
                if (spd.equals("70")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_70);
                }
                if (spd.equals("80")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_80);
                }
                if (spd.equals("90")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_90);
                }
                if (spd.equals("100")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_100);
                }
                if (spd.equals("110")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_110);
                }
                if (spd.equals("120")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_120);
                }
                if (spd.equals("130")) {
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_130);
                }
            }
            // Large fallback for a null or unlisted spd.
            return context.getResources().getDrawable(R.drawable.panel_large_geschw_variabel);
        } else {
            // Reached for SMALL, PORTRAITSMALL and any other key, unknown ones included.
            if (null != spd) {
                if (spd.equals("10")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_10);
                }
                if (spd.equals("20")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_20);
                }
                if (spd.equals("30")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_30);
                }
                if (spd.equals("40")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_40);
                }
                if (spd.equals("50")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_50);
                }
                if (spd.equals("60")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_60);
                }
                if (spd.equals("70")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_70);
                }
                if (spd.equals("80")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_80);
                }
                if (spd.equals("90")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_90);
                }
                if (spd.equals("100")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_100);
                }
                if (spd.equals("110")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_110);
                }
                if (spd.equals("120")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_120);
                }
                if (spd.equals("130")) {
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_130);
                }
            }
            // Small fallback for a null or unlisted spd.
            return context.getResources().getDrawable(R.drawable.panel_small_geschw_variabel);
        }
    }

    /**
     * SVG counterpart of getSpeedDrawableForPanel. It ignores widget size and parses a raw SVG
     * resource on each call. getLordetorImageDrawable uses it for types 7, 12 and 13.
     */
    public static PictureDrawable getSpeedDrawable(Lordetor lordetor, Context context) {
        String spd = lordetor.spd;
        // A null spd skips straight to msp_geschw_variabel.
        if (null != spd) {
            // Values are matched as exact strings in steps of 10 up to 130. For example, "70"
            // selects msp_geschw_70.
            if (spd.equals("10")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_10);
            }
            if (spd.equals("20")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_20);
            }
            if (spd.equals("30")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_30);
            }
            if (spd.equals("40")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_40);
            }
            if (spd.equals("50")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_50);
            }
            if (spd.equals("60")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_60);
            }
            if (spd.equals("70")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_70);
            }
            if (spd.equals("80")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_80);
            }
            if (spd.equals("90")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_90);
            }
            if (spd.equals("100")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_100);
            }
            if (spd.equals("110")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_110);
            }
            if (spd.equals("120")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_120);
            }
            if (spd.equals("130")) {
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_130);
            }
        }
        // Fallback for a null or unlisted spd, such as "25" or "140".
        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_geschw_variabel);
    }

    /**
     * SVG counterpart of getLordetorImageForPanel, mapping the same type codes to msp_ raw
     * resources with no widget size lookup. Types 7, 12 and 13 go through getSpeedDrawable, and
     * type 10 picks a per-speed ampel SVG from spd.
     */
    public static PictureDrawable getLordetorImageDrawable(Lordetor lordetor, Context context) {
        int blitzerart = lordetor.type;
        String spd = lordetor.spd;
        // Unlike the panel switches, this switch has no default. Codes without a case leave the
        // switch and reach the msp_unbekannt return at the end, the same image as type 0.
        switch (blitzerart) {
            case 0:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_unbekannt);
            case 1:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_abstand);
            case 2:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_atrappe);
            case 3:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_kontrolle);
            case 4:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_bus);
            case 5:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_durchfahrt);
            case 6:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_fussgaenger);
            case 7:
                // Types 7, 12 and 13 all return getSpeedDrawable's result, so they share one
                // spd-to-image mapping.
                return getSpeedDrawable(lordetor, context);
            case 8:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_gewicht);
            case 9:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_hoehe);
            case 10:
                // A null spd skips the comparisons. For example, type 10 with spd null or "35"
                // ends at msp_ampel.
                if (null != spd) {
                    if (spd.equals("10")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_10);
                    }
                    if (spd.equals("20")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_20);
                    }
                    if (spd.equals("30")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_30);
                    }
                    if (spd.equals("40")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_40);
                    }
                    if (spd.equals("50")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_50);
                    }
                    if (spd.equals("60")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_60);
                    }
                    if (spd.equals("70")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_70);
                    }
                    if (spd.equals("80")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_80);
                    }
                    if (spd.equals("90")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_90);
                    }
                    if (spd.equals("100")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_100);
                    }
                    if (spd.equals("110")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_110);
                    }
                    if (spd.equals("120")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_120);
                    }
                    if (spd.equals("130")) {
                        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel_130);
                    }
                }
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel);
            case 11:
                // Type 11 shares msp_ampel with the type 10 fallback but never looks at spd.
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ampel);
            case 12:
                return getSpeedDrawable(lordetor, context);
            case 13:
                return getSpeedDrawable(lordetor, context);
            case 14:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_tunnel);
            case 15:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_ueberholverbot);
            case 20:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_stauende);
            case 21:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_unfall);
            case 22:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_baustelle);
            case 23:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_hindernis);
            case 24:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_glaette);
            case 25:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_sichtbehin);
            case 99:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_alkohol);
            // Type -1 gives msp_kinder here, as it does in every panel size.
            case -1:
                return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_kinder);
        }
        // Reached only when no case returned, i.e. for unlisted type codes such as 16 or 100.
        return Verify$$ExternalSyntheticOutline0.loadSvgDrawable(context, R.raw.msp_unbekannt);
    }

    /**
     * Formats the rounded distance as whole metres below 1000 and as kilometres from 1000 up.
     * Exactly 1000.0 already takes the kilometre path. getRoundedDistanceAsMetres is called again
     * for each use rather than stored once.
     */
    public static String getDistanceAsText(Lordetor lordetor) {
        if (lordetor.getRoundedDistanceAsMetres().doubleValue() < 1000.0d) {
            // The int cast drops the fraction without rounding, so 999.7 gives "999m". Any value
            // below 1000, negatives included, takes this branch.
            return ((int) lordetor.getRoundedDistanceAsMetres().doubleValue()) + "m";
        }
        // new BigDecimal(double) holds the exact binary value of the double, and the HALF_UP
        // rounding below then works on that value.
        BigDecimal bd = new BigDecimal(lordetor.getRoundedDistanceAsMetres().doubleValue());
        // Rounds the metre value to one decimal place, not the kilometre value, so the division
        // below can leave up to four decimals. For example, 1234.0 m gives "1.234km" and 2500.0 m
        // gives "2.5km".
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        // The double result is turned into text with Double.toString, so whole kilometres keep a
        // trailing ".0". For example, 12000.0 gives "12.0km".
        return (bd.doubleValue() / 1000.0d) + "km";
    }
}
