/*
 * Maps a record's integer type code, and for some codes its speed string, to an icon. The icon is
 * either a panel drawable sized by the widget size held by WidgetSizeHolder, or a vector
 * PictureDrawable parsed from a raw SVG resource. getLordetorImageForPanel and
 * getLordetorImageDrawable each keep their own copy of the same type-code table and hand codes 7,
 * 12 and 13 to private helpers that pick a per-speed icon for the exact strings "10" to "130" in
 * steps of ten. Separately, getDistanceAsText formats the rounded distance in metres or
 * kilometres, and getArrowDrawable chains getRotation and roundUpToFive to turn the angle between
 * heading and target into one of the 5-degree arrow icons. All members are static; the only
 * outside state read is the widget size selection, fetched anew on each size comparison, so a
 * changed selection takes effect on the next call.
 */
package de.lordetor.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.location.Location;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

import de.lordetor.R;
import de.lordetor.activity.preference.WidgetSizeHolder;
import de.lordetor.location.Lordetor;
import de.lordetor.location.Calculator;
import de.lordetor.location.Coordinate;
import de.lordetor.logging.L;

import java.math.BigDecimal;

/**
 * used to get the svg drawables for the cams
 *
 */
public class LordetorHelper {

    /**
     * @param lordetor  the camera
     * @param context  the current context for getting the proper resources
     * @return icon matching the selected panel size
     */
    public static Drawable getLordetorImageForPanel(Lordetor lordetor, Context context) {

        // The size is looked up again for each equals check, and equals is called on the returned
        // value, so it must not be null. "MEDIUM" and "PORTRAITMEDIUM" share the medium resources,
        // and the small test below pairs "SMALL" with "PORTRAITSMALL". The match is exact and
        // case-sensitive, so a value such as "medium" falls through to the large branch.
        if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM") ||
                WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM")) {
            // getType() is switched on as an int. Every case returns, so there is no fall-through
            // between codes, and a code without a case, such as 16 or 50, lands on default. Adding
            // a type code means editing this switch, the two size switches below and
            // getLordetorImageDrawable, since each keeps its own copy of the table.
            switch (lordetor.getType()) {
                // Code -1 has no panel_ resource. All three size branches parse the same raw SVG
                // on every call and return it as a PictureDrawable, so this icon does not vary
                // with the selected size.
                case -1: {
                    SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_kinder);
                    PictureDrawable pictureDrawable = svg.createPictureDrawable();
                    return (pictureDrawable);
                }

                // Code 0 and the default case return the same unknown-camera drawable, so an
                // unrecognised code looks identical to an explicitly unknown one.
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
                // Codes 7, 12 and 13 all go to getSpeedDrawableForPanel, which reads the widget
                // size again itself and picks a per-speed icon. Its fallback is the cam_unknown
                // drawable of the chosen size, not the ampel icon that code 10 uses.
                case 7:
                    return getSpeedDrawableForPanel(lordetor, context);
                case 8:
                    return context.getResources().getDrawable(R.drawable.panel_medium_gewicht);
                case 9:
                    return context.getResources().getDrawable(R.drawable.panel_medium_hoehe);
                // Code 10 tries a speed-specific variant first and otherwise uses the plain ampel
                // icon that code 11 also returns.
                case 10:
                    // The null check keeps the equals calls below from throwing when no speed is
                    // set; a null speed goes straight to the plain icon.
                    if (lordetor.getSpd() != null) {
                        // Matching is by exact string, tested in ascending order until one
                        // returns. For example, "50" selects panel_medium_ampel_50, while "55",
                        // "050" or " 50" match nothing and reach the plain fallback.
                        if (lordetor.getSpd().equals("10"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_10);
                        if (lordetor.getSpd().equals("20"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_20);
                        if (lordetor.getSpd().equals("30"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_30);
                        if (lordetor.getSpd().equals("40"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_40);
                        if (lordetor.getSpd().equals("50"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_50);
                        if (lordetor.getSpd().equals("60"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_60);
                        if (lordetor.getSpd().equals("70"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_70);
                        if (lordetor.getSpd().equals("80"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_80);
                        if (lordetor.getSpd().equals("90"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_90);
                        if (lordetor.getSpd().equals("100"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_100);
                        if (lordetor.getSpd().equals("110"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_110);
                        if (lordetor.getSpd().equals("120"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_120);
                        if (lordetor.getSpd().equals("130"))
                            return context.getResources().getDrawable(R.drawable.panel_medium_ampel_130);
                    }
                    // Reached when the speed is null or is not one of the thirteen strings "10" to
                    // "130".
                    return context.getResources().getDrawable(R.drawable.panel_medium_ampel);

                // Code 11 never looks at the speed, unlike code 10 just above.
                case 11:
                    return context.getResources().getDrawable(R.drawable.panel_medium_ampel);
                case 12:
                    return getSpeedDrawableForPanel(lordetor, context);
                case 13:
                    return getSpeedDrawableForPanel(lordetor, context);
                case 14:
                    return context.getResources().getDrawable(R.drawable.panel_medium_tunnel);
                case 15:
                    return context.getResources().getDrawable(R.drawable.panel_medium_ueberholverbot);
                // Codes 16 to 19 have no case and take the default; the second group runs from 20
                // to 25, followed only by 99.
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
                case 99:
                    return context.getResources().getDrawable(R.drawable.panel_medium_alkohol);

                // Codes outside the listed set all get the unknown-camera icon: 16 to 19, 26 to
                // 98, values above 99 and values below -1.
                default:
                    return context.getResources().getDrawable(R.drawable.panel_medium_cam_unknown);

            }
        }
        else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL") ||
                WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITSMALL")) {
            // This small branch uses the same code-to-icon table as the medium branch; only the
            // panel_small_ resources differ.
            switch (lordetor.getType()) {
                // Identical to the medium -1 case; the SVG is parsed again on each call.
                case -1: {
                    SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_kinder);
                    PictureDrawable pictureDrawable = svg.createPictureDrawable();
                    return (pictureDrawable);
                }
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
                // Speed codes delegate as in the medium branch; getSpeedDrawableForPanel again
                // chooses small resources for "SMALL" and "PORTRAITSMALL".
                case 7:
                    return getSpeedDrawableForPanel(lordetor, context);
                case 8:
                    return context.getResources().getDrawable(R.drawable.panel_small_gewicht);
                case 9:
                    return context.getResources().getDrawable(R.drawable.panel_small_hoehe);
                // Same exact-string speed match as in the medium branch, against
                // panel_small_ampel_ resources. A null or unmatched speed falls through to the
                // plain small ampel icon.
                case 10:
                    if (lordetor.getSpd() != null) {
                        if (lordetor.getSpd().equals("10"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_10);
                        if (lordetor.getSpd().equals("20"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_20);
                        if (lordetor.getSpd().equals("30"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_30);
                        if (lordetor.getSpd().equals("40"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_40);
                        if (lordetor.getSpd().equals("50"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_50);
                        if (lordetor.getSpd().equals("60"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_60);
                        if (lordetor.getSpd().equals("70"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_70);
                        if (lordetor.getSpd().equals("80"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_80);
                        if (lordetor.getSpd().equals("90"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_90);
                        if (lordetor.getSpd().equals("100"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_100);
                        if (lordetor.getSpd().equals("110"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_110);
                        if (lordetor.getSpd().equals("120"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_120);
                        if (lordetor.getSpd().equals("130"))
                            return context.getResources().getDrawable(R.drawable.panel_small_ampel_130);
                    }
                    return context.getResources().getDrawable(R.drawable.panel_small_ampel);

                case 11:
                    return context.getResources().getDrawable(R.drawable.panel_small_ampel);
                case 12:
                    return getSpeedDrawableForPanel(lordetor, context);
                case 13:
                    return getSpeedDrawableForPanel(lordetor, context);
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

                // Unlisted codes get the small unknown-camera icon, the same one code 0 returns.
                default:
                    return context.getResources().getDrawable(R.drawable.panel_small_cam_unknown);
            }

        }
        else {
            // The large branch is taken for every size string outside the medium pair and the
            // small pair. So "LARGE", "PORTRAITLARGE" and any unrecognised value all get
            // panel_large_ resources.
            switch (lordetor.getType()) {
                // Same shared SVG as in the other two branches.
                case -1: {
                    SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_kinder);
                    PictureDrawable pictureDrawable = svg.createPictureDrawable();
                    return (pictureDrawable);
                }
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
                // The speed helper receives only the record and context and works out the size
                // itself. For "LARGE" or "PORTRAITLARGE" it returns panel_large_geschw_ icons.
                case 7:
                    return getSpeedDrawableForPanel(lordetor, context);
                case 8:
                    return context.getResources().getDrawable(R.drawable.panel_large_gewicht);
                case 9:
                    return context.getResources().getDrawable(R.drawable.panel_large_hoehe);
                // Large variant of the code-10 speed lookup. For example, speed "130" gives
                // panel_large_ampel_130, while speed "140" gives the plain panel_large_ampel
                // fallback.
                case 10:
                    if (lordetor.getSpd() != null) {
                        if (lordetor.getSpd().equals("10"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_10);
                        if (lordetor.getSpd().equals("20"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_20);
                        if (lordetor.getSpd().equals("30"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_30);
                        if (lordetor.getSpd().equals("40"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_40);
                        if (lordetor.getSpd().equals("50"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_50);
                        if (lordetor.getSpd().equals("60"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_60);
                        if (lordetor.getSpd().equals("70"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_70);
                        if (lordetor.getSpd().equals("80"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_80);
                        if (lordetor.getSpd().equals("90"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_90);
                        if (lordetor.getSpd().equals("100"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_100);
                        if (lordetor.getSpd().equals("110"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_110);
                        if (lordetor.getSpd().equals("120"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_120);
                        if (lordetor.getSpd().equals("130"))
                            return context.getResources().getDrawable(R.drawable.panel_large_ampel_130);
                    }
                    return context.getResources().getDrawable(R.drawable.panel_large_ampel);

                case 11:
                    return context.getResources().getDrawable(R.drawable.panel_large_ampel);
                case 12:
                    return getSpeedDrawableForPanel(lordetor, context);
                case 13:
                    return getSpeedDrawableForPanel(lordetor, context);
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

                // Default for the large table, matching code 0.
                default:
                    return context.getResources().getDrawable(R.drawable.panel_large_cam_unknown);
            }

        }
    }

    /**
     * @return svg icon for cams on the mps
     */
    public static PictureDrawable getLordetorImageDrawable(Lordetor lordetor, Context context) {

        // Switches on the same type codes as getLordetorImageForPanel but ignores the widget size.
        // Every result is a PictureDrawable built by parsing a raw SVG resource with SVGParser
        // inside the matching case. Nothing is cached here, so repeated calls for the same record
        // parse the file again.
        switch (lordetor.getType()) {
            case -1: {   // kindersicherung
                // Parsing happens inside the case block, so only the SVG for the matching code is
                // read. The braces scope svg and pictureDrawable to this case, which lets later
                // cases declare the same names.
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_kinder);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }

            case 0: {   // unknown
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_unbekannt);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            case 1: {   // Abstandsmessung
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_abstand);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            case 2: {   // Atrappe
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_atrappe);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            case 3: {   // Straßenkontrolle
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_kontrolle);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            case 4: {   // Busspur
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_bus);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            case 5: {   // Durchfahrtkontrolle
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_durchfahrt);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            case 6: {   // Fußgängerstreifen
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_fussgaenger);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            // Speed-measuring codes 7, 12 and 13 share getSpeedDrawable. It picks msp_geschw_ SVGs
            // by exact speed string and falls back to msp_unbekannt, the same SVG as code 0.
            case 7: {   // Geschwindigkeitskontrolle
                return getSpeedDrawable(lordetor, context);
            }
            case 8: {   // Gewicht
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_gewicht);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            case 9: {   // Höhe
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_hoehe);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            // Tries msp_ampel_ variants for the thirteen speed strings "10" to "130" before the
            // plain msp_ampel SVG. For example, "70" parses msp_ampel_70, while null or "75"
            // parses msp_ampel.
            case 10: {      //LZA svg, but can do speed too
                // Guards every equals call below; a null speed skips straight to the plain SVG
                // after this block.
                if (lordetor.getSpd() != null) {

                    if (lordetor.getSpd().equals("10")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_10);
                        PictureDrawable pictureDrawable = svg.createPictureDrawable();
                        return (pictureDrawable);
                    }
                    if (lordetor.getSpd().equals("20")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_20);
                        return svg.createPictureDrawable();
                    }
                    if (lordetor.getSpd().equals("30")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_30);
                        return (svg.createPictureDrawable());
                    }
                    if (lordetor.getSpd().equals("40")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_40);
                        return (svg.createPictureDrawable());
                    }
                    if (lordetor.getSpd().equals("50")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_50);
                        return (svg.createPictureDrawable());
                    }
                    if (lordetor.getSpd().equals("60")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_60);
                        return (svg.createPictureDrawable());
                    }
                    if (lordetor.getSpd().equals("70")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_70);
                        return (svg.createPictureDrawable());
                    }
                    if (lordetor.getSpd().equals("80")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_80);
                        return (svg.createPictureDrawable());
                    }
                    if (lordetor.getSpd().equals("90")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_90);
                        return (svg.createPictureDrawable());
                    }
                    if (lordetor.getSpd().equals("100")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_100);
                        return (svg.createPictureDrawable());
                    }
                    if (lordetor.getSpd().equals("110")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_110);
                        return (svg.createPictureDrawable());
                    }
                    if (lordetor.getSpd().equals("120")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_120);
                        return (svg.createPictureDrawable());
                    }

                    if (lordetor.getSpd().equals("130")) {
                        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel_130);
                        return (svg.createPictureDrawable());
                    }

                }
                // Fallback for code 10, identical to what code 11 returns.
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel);
                return (svg.createPictureDrawable());
            }

            // Code 11 ignores the speed and always gets the plain msp_ampel SVG.
            case 11: {   // Lichtzeichenanlage
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ampel);
                return (svg.createPictureDrawable());
            }
            // Codes 12 and 13 share the code-7 speed lookup, including its msp_unbekannt fallback.
            case 12: {   // Streckenradar
                return getSpeedDrawable(lordetor, context);
            }
            case 13: {   // sonstige Geschwindigkeitsmesseinrichtung
                return getSpeedDrawable(lordetor, context);
            }
            case 14: {   // Tunnel
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_tunnel);
                return (svg.createPictureDrawable());
            }
            case 15: {   // Überholverbot
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_ueberholverbot);
                return (svg.createPictureDrawable());
            }
            case 20: {   // Stauende
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_stauende);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            case 21: {   // Unfall
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_unfall);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }

            case 22: {   // Baustelle
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_baustelle);
                return (svg.createPictureDrawable());
            }

            case 23: {   // Objekt auf Straße
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_hindernis);
                return (svg.createPictureDrawable());
            }

            case 24: {   // Glätte
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_glaette);
                return (svg.createPictureDrawable());
            }
            case 25: {   // Sichtbehinderung
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_sichtbehin);
                return (svg.createPictureDrawable());
            }
            case 99: {    // ALKOHOL

                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_alkohol);
                return svg.createPictureDrawable();
            }

            // Unlike the cases above, default has no braces. That compiles only because it is
            // last: its svg is scoped to the rest of the switch block, so a braced case declaring
            // svg after it would clash. Unlisted codes get msp_unbekannt, the SVG code 0 also
            // uses.
            default:
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_unbekannt);
                return (svg.createPictureDrawable());
        }
    }

    /**
     * Formats the value from getRoundedDistanceAsMetres: below 1000 as whole metres with an "m"
     * suffix, otherwise as kilometres with a "km" suffix. The getter's result is unboxed for the
     * comparison, so it must not be null.
     */
    public static String getDistanceAsText(Lordetor lordetor) {
        String distance = "";

        // Exactly 1000.0 is not below the threshold, so it takes the kilometre branch and gives
        // "1.0km".
        if (lordetor.getRoundedDistanceAsMetres() < 1000) {
            // The cast truncates toward zero rather than rounding: 850.0 gives "850m", 999.7 gives
            // "999m" and 0.4 gives "0m".
            distance = (int) lordetor.getRoundedDistanceAsMetres().doubleValue() + "m";
        }
        else {
            // The metres are rounded half-up to one decimal place through BigDecimal and only then
            // divided by 1000. The kilometre figure is therefore not cut to a fixed number of
            // digits: 1234.0 gives 1.234 and 2500.0 gives 2.5.
            double entfernung = new BigDecimal(lordetor.getRoundedDistanceAsMetres().doubleValue())
                    .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() / (double) 1000;
            // Concatenating a double uses Double.toString, which always prints at least one
            // fractional digit and a '.' separator whatever the locale, so 2000.0 metres becomes
            // "2.0km".
            distance = entfernung + "km";
        }
        return distance;
    }

    /**
     * @param position         die aktuelle position
     * @param lordetorPosition  die position des blitzers
     * @param bearing          die aktuelle fahrtrichtung
     * @return differenz zwischen fahrtrichtung und richtung zum lordetor in grad (-180 bis 180)
     */
    public static int getRotation(Coordinate position, Coordinate lordetorPosition, float bearing) {

        // get the actually rotation for the current position and location for current
        double degreesForArrow = Calculator.getBearingForTwoCoordinates(position, lordetorPosition);

        // get the difference between direction and the needed rotation to point in direction
        double diffDegreesForArrow = bearing - degreesForArrow;
        // One step of wrapping into -180 to 180. With bearing 350 and target 10, the raw
        // difference 340 becomes -20; with bearing 10 and target 350, -340 becomes 20. One step is
        // enough when both inputs lie between 0 and 360, because their difference then stays
        // within -360 to 360.
        if (diffDegreesForArrow > 180) {
            diffDegreesForArrow = diffDegreesForArrow - 360;
        }
        else if (diffDegreesForArrow < -180) {
            diffDegreesForArrow = diffDegreesForArrow + 360;
        }

        // The cast truncates the fraction toward zero, so 12.9 becomes 12 and -12.9 becomes -12,
        // before getArrowDrawable rounds to a multiple of five.
        return (int) diffDegreesForArrow;
    }

    /**
     * @param current  ist der current lordetor objekt
     * @param context the current context to get the correct resources
     * @return gibt die auswahl des drawbale wieder - je nach richtung zur oder weg von der cams
     */
    public static Drawable getArrowDrawable(Location currentLocation, Lordetor current, Context context, boolean ls) {

        // Coordinate is built with longitude first and latitude second, here and for the camera
        // below; keep the same order for both points.
        Coordinate position = new Coordinate(currentLocation.getLongitude(), currentLocation.getLatitude());
        L.d("======================================================================");
        L.d("Position-Longitude: " + currentLocation.getLongitude());
        L.d("Position-Latitude: " + currentLocation.getLatitude());
        L.d("Position-Bearing: " + currentLocation.getBearing());

        // The camera's position comes from getLongi and getLati, in the same
        // longitude-then-latitude order as the current position.
        Coordinate lordetorPosition = new Coordinate(current.getLongi(), current.getLati());
        L.d("Cam-Longitude: " + current.getLongi());
        L.d("Cam-Latitude: " + current.getLati());

        // The camera's angle relative to the heading, wrapped by getRotation and truncated to an
        // int, then widened to double.
        double degreesForArrow = getRotation(position, lordetorPosition, currentLocation.getBearing());
        L.d("Diff DegreesForArrow calculated: " + degreesForArrow);

        // Rounds the angle away from zero to a multiple of five, then subtracts it from 90 to get
        // the arrow bucket. Rotation 0 gives 90; rotation 12 rounds to 15 and gives 75; rotation
        // -20 gives 110; rotation -90 gives 180; rotation 90 gives 0.
        int baseForIcon = 90 - roundUpToFive((int) degreesForArrow);
        L.d("baseForIcon calculated: " + baseForIcon);

        // ls chooses between two parallel icon sets: the ic_pfeilschild_ls_ resources when true
        // and the ic_pfeilschild_ ones otherwise. Both switches use the same buckets.
        if (!ls) {
            // Only multiples of five from 0 to 180 have a case, which covers rounded rotations
            // from 90 down to -90. Any other value leaves the switch without returning.
            switch (baseForIcon) {
                case 0:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0018_090);
                case 5:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0035_005);
                case 10:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0034_010);
                case 15:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0033_015);
                case 20:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0032_020);
                case 25:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0031_025);
                case 30:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0030_030);
                case 35:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0029_035);
                case 40:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0028_040);
                case 45:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0027_045);
                case 50:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0026_050);
                case 55:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0025_055);
                case 60:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0024_060);
                case 65:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0023_065);
                case 70:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0022_070);
                case 75:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0021_075);
                case 80:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0020_080);
                case 85:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0019_085);
                case 90:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0018_090);
                case 95:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0017_095);
                case 100:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0016_100);
                case 105:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0015_105);
                case 110:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0014_110);
                case 115:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0013_115);
                case 120:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0012_120);
                case 125:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0011_125);
                case 130:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0010_130);
                case 135:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0009_135);
                case 140:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0008_140);
                case 145:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0007_145);
                case 150:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0006_150);
                case 155:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0005_155);
                case 160:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0004_160);
                case 165:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0003_165);
                case 170:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0002_170);
                case 175:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0001_175);
                case 180:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_0000_180);
            }
        }
        else {
            // Mirrors the switch above for the ls icon set, with identical buckets.
            switch (baseForIcon) {
                case 0:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0018_090);
                case 5:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0035_005);
                case 10:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0034_010);
                case 15:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0033_015);
                case 20:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0032_020);
                case 25:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0031_025);
                case 30:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0030_030);
                case 35:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0029_035);
                case 40:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0028_040);
                case 45:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0027_045);
                case 50:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0026_050);
                case 55:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0025_055);
                case 60:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0024_060);
                case 65:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0023_065);
                case 70:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0022_070);
                case 75:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0021_075);
                case 80:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0020_080);
                case 85:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0019_085);
                case 90:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0018_090);
                case 95:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0017_095);
                case 100:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0016_100);
                case 105:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0015_105);
                case 110:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0014_110);
                case 115:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0013_115);
                case 120:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0012_120);
                case 125:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0011_125);
                case 130:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0010_130);
                case 135:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0009_135);
                case 140:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0008_140);
                case 145:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0007_145);
                case 150:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0006_150);
                case 155:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0005_155);
                case 160:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0004_160);
                case 165:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0003_165);
                case 170:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0002_170);
                case 175:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0001_175);
                case 180:
                    return context.getResources().getDrawable(R.drawable.ic_pfeilschild_ls_0000_180);
            }
        }
        // Reached when baseForIcon lies outside 0 to 180, for example rotation 120 giving -30 or
        // rotation -100 giving 190. Callers therefore get null whenever the rounded angle is more
        // than 90 degrees either side of the heading, e.g. rotation 93 rounds to 95.
        return null;
    }

    /**
     * @return je nach speed werden drawables geschoßen
     */
    private static Drawable getSpeedDrawableForPanel(Lordetor lordetor, Context context) {

        // Reads the widget size selection itself rather than taking it as a parameter; "MEDIUM"
        // and "PORTRAITMEDIUM" select panel_medium_geschw_ icons.
        if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM") ||
                WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM")) {
            // Speeds are matched as exact strings from "10" to "130" in steps of ten; a null speed
            // skips the checks.
            if (lordetor.getSpd() != null) {

                // For example, "30" returns panel_medium_geschw_30, whereas "35" or "030" reach
                // the fallback.
                if (lordetor.getSpd().equals("10"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_10);
                if (lordetor.getSpd().equals("20"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_20);
                if (lordetor.getSpd().equals("30"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_30);
                if (lordetor.getSpd().equals("40"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_40);
                if (lordetor.getSpd().equals("50"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_50);
                if (lordetor.getSpd().equals("60"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_60);
                if (lordetor.getSpd().equals("70"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_70);
                if (lordetor.getSpd().equals("80"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_80);
                if (lordetor.getSpd().equals("90"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_90);
                if (lordetor.getSpd().equals("100"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_100);
                if (lordetor.getSpd().equals("110"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_110);
                if (lordetor.getSpd().equals("120"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_120);
                if (lordetor.getSpd().equals("130"))
                    return context.getResources().getDrawable(R.drawable.panel_medium_geschw_130);

            }
            // For a null or unmatched speed, the medium fallback is the medium unknown-camera
            // icon.
            return context.getResources().getDrawable(R.drawable.panel_medium_cam_unknown);
        }
        else if (!WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE") &&
                !WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITLARGE")) {
            // This branch is taken for every size string outside the medium pair and
            // "LARGE"/"PORTRAITLARGE", so "SMALL", "PORTRAITSMALL" and any other value get
            // panel_small_geschw_ icons.
            if (lordetor.getSpd() != null) {

                if (lordetor.getSpd().equals("10"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_10);
                if (lordetor.getSpd().equals("20"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_20);
                if (lordetor.getSpd().equals("30"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_30);
                if (lordetor.getSpd().equals("40"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_40);
                if (lordetor.getSpd().equals("50"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_50);
                if (lordetor.getSpd().equals("60"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_60);
                if (lordetor.getSpd().equals("70"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_70);
                if (lordetor.getSpd().equals("80"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_80);
                if (lordetor.getSpd().equals("90"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_90);
                if (lordetor.getSpd().equals("100"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_100);
                if (lordetor.getSpd().equals("110"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_110);
                if (lordetor.getSpd().equals("120"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_120);
                if (lordetor.getSpd().equals("130"))
                    return context.getResources().getDrawable(R.drawable.panel_small_geschw_130);

            }
            // Small fallback for a null or unmatched speed.
            return context.getResources().getDrawable(R.drawable.panel_small_cam_unknown);
        }
        else {
            // Only "LARGE" and "PORTRAITLARGE" get here. Unlike the other two branches, this one
            // has no return of its own after the checks.
            if (lordetor.getSpd() != null) {
                if (lordetor.getSpd().equals("10"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_10);
                if (lordetor.getSpd().equals("20"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_20);
                if (lordetor.getSpd().equals("30"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_30);
                if (lordetor.getSpd().equals("40"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_40);
                if (lordetor.getSpd().equals("50"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_50);
                if (lordetor.getSpd().equals("60"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_60);
                if (lordetor.getSpd().equals("70"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_70);
                if (lordetor.getSpd().equals("80"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_80);
                if (lordetor.getSpd().equals("90"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_90);
                if (lordetor.getSpd().equals("100"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_100);
                if (lordetor.getSpd().equals("110"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_110);
                if (lordetor.getSpd().equals("120"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_120);
                if (lordetor.getSpd().equals("130"))
                    return context.getResources().getDrawable(R.drawable.panel_large_geschw_130);
            }
        }
        // Shared exit, reached only from the large branch, because the medium and small branches
        // always return before it. It gives the large unknown-camera icon for a null or unmatched
        // speed.
        return context.getResources().getDrawable(R.drawable.panel_large_cam_unknown);
    }

    /**
     * @return je nach speed werden drawables geschoßen
     */
    private static PictureDrawable getSpeedDrawable(Lordetor lordetor, Context context) {

        // SVG counterpart of getSpeedDrawableForPanel, with no dependence on the widget size. The
        // exact strings "10" to "130" select msp_geschw_ resources, and the matching branch parses
        // its SVG on the spot.
        if (lordetor.getSpd() != null) {

            // For example, "120" parses msp_geschw_120, while "125" fails every test and reaches
            // the fallback.
            if (lordetor.getSpd().equals("10")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_10);
                PictureDrawable pictureDrawable = svg.createPictureDrawable();
                return (pictureDrawable);
            }
            if (lordetor.getSpd().equals("20")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_20);
                return svg.createPictureDrawable();
            }
            if (lordetor.getSpd().equals("30")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_30);
                return (svg.createPictureDrawable());
            }
            if (lordetor.getSpd().equals("40")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_40);
                return (svg.createPictureDrawable());
            }
            if (lordetor.getSpd().equals("50")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_50);
                return (svg.createPictureDrawable());
            }
            if (lordetor.getSpd().equals("60")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_60);
                return (svg.createPictureDrawable());
            }
            if (lordetor.getSpd().equals("70")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_70);
                return (svg.createPictureDrawable());
            }
            if (lordetor.getSpd().equals("80")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_80);
                return (svg.createPictureDrawable());
            }
            if (lordetor.getSpd().equals("90")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_90);
                return (svg.createPictureDrawable());
            }
            if (lordetor.getSpd().equals("100")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_100);
                return (svg.createPictureDrawable());
            }
            if (lordetor.getSpd().equals("110")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_110);
                return (svg.createPictureDrawable());
            }
            if (lordetor.getSpd().equals("120")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_120);
                return (svg.createPictureDrawable());
            }

            if (lordetor.getSpd().equals("130")) {
                SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_geschw_130);
                return (svg.createPictureDrawable());
            }

        }
        // A null or unmatched speed ends with msp_unbekannt, so a speed-measuring code with any
        // other speed string looks the same as code 0.
        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.msp_unbekannt);
        return (svg.createPictureDrawable());
    }

    /**
     * @return rundet die grad auf 5 korrekt auf und ab
     */
    public static int roundUpToFive(int degreesForArrow) {
        // Rounds the magnitude up to the next multiple of five and keeps the sign, so values move
        // away from zero. Integer division counts whole fives, and the remainder test adds one
        // more when anything is left. 12 gives 2 fives plus 1, so 15; -12 gives -15; 15 and 0 stay
        // as they are; -1 gives -5. The negative branch works on Math.abs because Java's remainder
        // takes the dividend's sign, which would make the positive formula turn -12 into -10.
        if (degreesForArrow < 0)
            return -1 * ((Math.abs(degreesForArrow) / 5 + ((Math.abs(degreesForArrow) % 5 > 0) ? 1 : 0)) * 5);
        else
            return ((degreesForArrow) / 5 + (((degreesForArrow) % 5 > 0) ? 1 : 0)) * 5;
    }
}
