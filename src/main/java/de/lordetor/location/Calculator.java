package de.lordetor.location;

import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import de.lordetor.activity.preference.SharedPreferenceReader;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Static geometry helpers that keep only the Lordetor entries lying ahead of the driver, inside a
 * heading triangle and circle, and within a distance limit.
 */
public class Calculator {

	/****** Algorithm for distance caluculation (Vincenty) ****
	 * @param lat1 latitude start coordinate
	 * @param lon1 longitude start coordinate
	 * @param lat2 latitude end coordinate
	 * @param lon2 longitude end coordinate
	 * @return distance in km
         ******/

    public static double getDistanceVincenty(double lat1, double lon1, double lat2, double lon2) {
        double a = 6378137;
        double b = 6356752.3142;
        double f = 3.3528106647474805E-12;
        double L = Math.toRadians(lon2-lon1);
        double U1 = Math.atan((1-f) * Math.tan(Math.toRadians(lat1)));
        double U2 = Math.atan((1-f) * Math.tan(Math.toRadians(lat2)));
        double sinU1 = Math.sin(U1);
        double cosU1 = Math.cos(U1);
        double sinU2 = Math.sin(U2);
        double cosU2 = Math.cos(U2);

        // iterationLimit counts down. The loop ends when lambda changes by no more than 1e-12, or
        // after 100 passes.
        double lambda = L, lambdaP, iterationLimit = 100;
        double sinLambda, cosLambda, sinSigma, cosSigma, sigma;
        double sinAlpha, cosSquAlpha, cos2SigmaM, C;
        do {
            sinLambda = Math.sin(lambda);
            cosLambda = Math.cos(lambda);
            sinSigma = Math.sqrt((cosU2*sinLambda) * (cosU2*sinLambda) +
                    (cosU1*sinU2-sinU1*cosU2*cosLambda) * (cosU1*sinU2-sinU1*cosU2*cosLambda));
            // Identical points give sinSigma 0. Returning here avoids dividing by zero in
            // sinAlpha.
            if (sinSigma==0) return 0;  // co-incident points
            cosSigma = sinU1*sinU2 + cosU1*cosU2*cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSquAlpha = 1 - sinAlpha*sinAlpha;
            cos2SigmaM = cosSigma - 2*sinU1*sinU2/cosSquAlpha;
            if (Double.isNaN(cos2SigmaM)) cos2SigmaM = 0;  // equatorial line: cosSquAlpha=0
            C = f/16*cosSquAlpha*(4+f*(4-3*cosSquAlpha));
            lambdaP = lambda;
            lambda = L + (1-C) * f * sinAlpha *
                    (sigma + C*sinSigma*(cos2SigmaM+C*cosSigma*(-1+2*cos2SigmaM*cos2SigmaM)));
        } while (Math.abs(lambda-lambdaP) > 1e-12 && --iterationLimit>0);

        // If the loop did not converge, the result is NaN. In getLordetorList a NaN distance fails
        // the <= test, so that entry is dropped.
        if (iterationLimit==0) {
            return Double.NaN;
        }

        // uSq comes from the two semi-axes and the azimuth term of the last iteration.
        double uSq = cosSquAlpha * (a*a - b*b) / (b*b);
        double A = 1 + uSq/16384*(4096+uSq*(-768+uSq*(320-175*uSq)));
        double B = uSq/1024 * (256+uSq*(-128+uSq*(74-47*uSq)));
        double deltaSigma = B*sinSigma*(cos2SigmaM+B/4*(cosSigma*(-1+2*cos2SigmaM*cos2SigmaM)-
                B/6*cos2SigmaM*(-3+4*sinSigma*sinSigma)*(-3+4*cos2SigmaM*cos2SigmaM)));
        // a and b are in meters, so s is in meters and is returned in km.
        double s = b*A*(sigma-deltaSigma);

        return (s/1000);
    }

    /******Algorithm for coordinate seeking*****
     * @param start start coordinate
     * @param d distance in meters
     * @param bearingDegree bearing of view
     * @return end coordinate
     * */

    public static Coordinate calculateTargetCoordinate(Coordinate start, double d, float bearingDegree) {
        double lat1 = start.getY() * Math.PI / 180.0f; //Radiant
        double lon1 = start.getX() * Math.PI / 180.0f; //Radiant
        // This is a spherical model whose radius differs from a in getDistanceVincenty, so the two
        // methods do not agree exactly.
        double r = 6.378388E06; // Earth's radius in meters
        double bearing = bearingDegree;

        //bearing needs to be radians clockwise off north:
        bearing = bearing * Math.PI / 180.0f;
        // The bearing is negated here and the longitude step below subtracts its asin term. The
        // signs of both must be changed together.
        bearing = -bearing;

        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d / r) + Math.cos(lat1) * Math.sin(d / r) * Math.cos(bearing));
        double lon2;
        // At a pole cos(lat1) is 0 and would divide by zero, so the longitude is kept unchanged
        // there.
        if (Math.cos(lat1) != 0.0f) {
            // Adding PI, taking % 2PI and subtracting PI wraps the longitude. For example, 3.2 rad
            // becomes 3.2 - 2PI ≈ -3.08. Java % keeps the sign of the dividend.
            lon2 =  (lon1 - Math.asin(Math.sin(bearing) * Math.sin(d / r) / Math.cos(lat1)) + Math.PI) % (2 * Math.PI) - Math.PI;
        } else {
            lon2 = lon1;
        }
        // Coordinate takes (x = longitude, y = latitude), in degrees.
        return new Coordinate(lon2 * 180.0f / Math.PI, lat2 * 180.0f / Math.PI);
    }

    /******Algorithm for calcualting triangle (law of sines)*****
     * @param side length of the side opposite the given angle
     * @param angle angle in degrees
     * @return length of the side adjacent to the given angle
     * */

    private static double calculateSideLengthForTriangle(double side, double angle){
        // Example: side 100 and angle 90 give 100, while angle 75 gives about 103.5. An angle of 0
        // gives Infinity.
        return side / Math.sin(Math.toRadians(angle));
    }

    /*****Function to calculate a custom triangle based on a start point and a breaking length
     * The apex lies at the warning center, the other two corners lie ahead in the direction of travel
     * Returns null if the location has no bearing
     * */


    public static Triangle calculateTriangle(Location location, Coordinate warningCenter, double breakingDistance, float orientationErrorMargin){
        Triangle triangle = null;
        if (location != null && location.hasBearing()){
            // The two base angles of an isosceles triangle. For example, a margin of 30 gives 75
            // each.
            float sideAngles = (180 - orientationErrorMargin) / 2; //Can be optimized by precalulation
            double lengthOfSides = calculateSideLengthForTriangle(breakingDistance,sideAngles);
            float lowerHeadingAngle = location.getBearing() - (orientationErrorMargin/2);
            float upperHeadingAngle = location.getBearing() + (orientationErrorMargin/2);
            // Keeps the headings in 0..360. For example, a bearing of 350 with a margin of 30
            // gives an upper heading of 365, which becomes 5.
            if(upperHeadingAngle > 360){
                upperHeadingAngle = upperHeadingAngle - 360;
            }
            if(lowerHeadingAngle < 0){
                lowerHeadingAngle = lowerHeadingAngle + 360;
            }
            Coordinate leftSideCoordinate = calculateTargetCoordinate(warningCenter,lengthOfSides,lowerHeadingAngle);
            Coordinate rightSideCoordinate = calculateTargetCoordinate(warningCenter,lengthOfSides,upperHeadingAngle);
            triangle = new Triangle(warningCenter,leftSideCoordinate,rightSideCoordinate);
        }
        return triangle;
    }

    /****
     *Calculcates all Lordetor that are in a custom Area based on breakingDistance and current location
     * @param currentLoc: Handy Position
     * @param warningCenter: start coordinate for calculating. In handy position is this point is always the same (breakingcoordinate); in warning mode this can be the current or gps position
     * @param maxMobileWarningDistance: area range for mobile lordetor
     * @param breakingDistance: breaking distance based on current velocity, used for fixed lordetor
     * @param headingRange: area range in heading direction
     * @param dbPremium premium db
     * @param dbFixedMobile non premium db; store all non premium lordetor
     * @return a list with at most three relevant Blitzers which are located inside this custom Area
     */


    public static LinkedList<Lordetor> calculateLordetorInTargetArea(Location currentLoc, Coordinate warningCenter, double maxMobileWarningDistance, double breakingDistance, float headingRange, SQLiteOpenHelper dbPremium, SQLiteOpenHelper dbFixedMobile){
        //check which lordetor are inside the gravity area
        List<Lordetor> lordetor = LordetorArea.getInstance().calculateLordetorInArea(currentLoc,dbPremium,dbFixedMobile);
        LinkedList<Lordetor> lordetorInTargetArea = new LinkedList<Lordetor>();
        //check which  lordetor are in the correct heading area
        List<Lordetor> possibleBlitzers = new LinkedList<Lordetor>();
        // Fixed entries are searched within breakingDistance and mobile ones within
        // maxMobileWarningDistance. An entry that is both mobile and fixed can be added twice.
        possibleBlitzers.addAll(getLordetorList(currentLoc, warningCenter, lordetor, breakingDistance, headingRange, false, true));
        possibleBlitzers.addAll(getLordetorList(currentLoc, warningCenter, lordetor, maxMobileWarningDistance, headingRange, true, false));
        // The order comes from Lordetor's natural ordering. The first three in that order that pass
        // shouldWarnAgainst are kept.
        Collections.sort(possibleBlitzers);

        // Starting at 1 with <= 3 admits exactly three entries.
        int countLordetor = 1;
        for(Lordetor blitz : possibleBlitzers) {
            if(shouldWarnAgainst(blitz)) {
                if (countLordetor <= 3) {
                    lordetorInTargetArea.add(blitz);
                    countLordetor++;
                } else {
                    break;
                }
            }
        }

        return lordetorInTargetArea;
    }

    private static List<Lordetor> getLordetorList(Location currentLoc, Coordinate warningCenter, List<Lordetor> blitzers, double breakingDistance, float headingRange, boolean isMobile, boolean isFixed) {
        List<Lordetor> lordetorList = new LinkedList<Lordetor>();
        //Calulate all relevant lordetor that are inside the gravity area

        Triangle gravityTriangle = Calculator.calculateTriangle(currentLoc, warningCenter, breakingDistance, headingRange);
        Circle gravityCircle = new Circle(warningCenter.getX(),warningCenter.getY(),breakingDistance) ;

        if (gravityTriangle != null) {
            for (Lordetor lordetor : blitzers) {
                if((isMobile && !lordetor.isMobile()) || (isFixed && !lordetor.isFixed())){
                    continue;
                }

                Coordinate coordinateLordetor = new Coordinate(lordetor.getLongi(), lordetor.getLati());
                // The triangle, circle and heading tests must all pass. The heading test uses the
                // device bearing, not the direction to the entry.
                if (gravityTriangle.containsCoordinate(coordinateLordetor) && gravityCircle.isPointInCircle(coordinateLordetor.getX(),coordinateLordetor.getY()) && isLordetorHeadingInRange(lordetor.getHeading(),lordetor.getHdgtype(),currentLoc.getBearing(),headingRange) ) {
                    double distance = Calculator.getDistanceVincenty(warningCenter.getY(), warningCenter.getX(), coordinateLordetor.getY(), coordinateLordetor.getX());
                    // distance is in km and breakingDistance is in meters. setDistance changes the
                    // shared Lordetor object, so a second call for the same entry overwrites the
                    // value.
                    if(distance * 1000<= breakingDistance){
                        lordetor.setDistance(distance);
                        lordetorList.add(lordetor);
                    }
                }
            }
        }
        return lordetorList;
    }




    //Initial bearing in degrees (0-360) from start to end coordinate

    public static double getBearingForTwoCoordinates(Coordinate startCoordinate, Coordinate endCoordinate ){

        double x1 = startCoordinate.getX();
        double x2 = endCoordinate.getX();
        double y1 = Math.toRadians(startCoordinate.getY());
        double y2 = Math.toRadians(endCoordinate.getY());
        double xDiff = Math.toRadians(x2-x1);

        double y = Math.sin(xDiff) * Math.cos(y2);
        double x = Math.cos(y1)*Math.sin(y2) - Math.sin(y1)*Math.cos(y2)*Math.cos(xDiff);
        double brng = Math.atan2(y, x);

        // atan2 gives -180..180 degrees. Adding 360 and taking % 360 maps this to 0..360, for
        // example -90 becomes 270.
        return (Math.toDegrees(brng)+360)%360;
    }

    //check automatic if should warn against the lordetor

    private static boolean shouldWarnAgainst(Lordetor lordetor){
        // A null entry never warns. Types not listed in the switch always warn, through default.
        if (lordetor != null) {
            switch (lordetor.getType()) {
                case 1:
                    return SharedPreferenceReader.getInstance().isMobileDistanceWarning();
                case 7:
                    if (lordetor.isMobile()) {
                        return SharedPreferenceReader.getInstance().isMobileVelocityWarning();
                    } else {
                        return SharedPreferenceReader.getInstance().isSolidVelocityWarning();
                    }
                case 10:
                    return SharedPreferenceReader.getInstance().isSolidCombiWarning();
                case 11:
                    if (lordetor.isMobile()) {
                        return SharedPreferenceReader.getInstance().isMobileRedlightWarning();
                    } else {
                        return SharedPreferenceReader.getInstance().isSolidRedlightWarning();
                    }
                case 12:
                    return SharedPreferenceReader.getInstance().isSolidSectionControlWarning();
                case 13:
                    return SharedPreferenceReader.getInstance().isSolidSectionControlWarning();
                case 14:
                    return SharedPreferenceReader.getInstance().isSolidVelocityWarning();
                case 20:
                    return SharedPreferenceReader.getInstance().isTailbackWarning();
                case 21:
                    return SharedPreferenceReader.getInstance().isAccidentWarning();
                case 22:
                    return SharedPreferenceReader.getInstance().isRoadworksWarning();
                case 23:
                    return SharedPreferenceReader.getInstance().isObstacleWarning();
                case 24:
                    return SharedPreferenceReader.getInstance().isWetWarning();
                case 25:
                    return SharedPreferenceReader.getInstance().isViewWarning();
                case -2:
                    return false;
                case -1:
                    return false;
                default:
                    return true;
            }
        }
        return false;
    }

    public static boolean isLordetorHeadingInRange(double lordetorHeading, int hdgType, double curHeading, double angleRange){
        // 0 = exact
        // 1 = range
        // -1 = no orientation
        if(lordetorHeading < 0) //-1 means no heading
            return true;
        // An entry with a heading range matches any driving direction.
        if(hdgType == 1) //Range
            return true;
        else
        {
            // Example: a heading of 350 with a range of 40 gives 330..370. A current heading of 5
            // then matches through the +360 check, since 365 lies in the range.
            double angleHigh = lordetorHeading + (angleRange / 2);
            double angleLow = lordetorHeading - (angleRange / 2);
            //WARNING: EXPERIMENTAL FEATURE! Couldn't find a clean way to calculate if a angle is in the range
            //First check normal angle
            if(curHeading <= angleHigh && curHeading >= angleLow)
                return true;
                //Check higher angle
            else if(curHeading <= (angleHigh+360) && curHeading >= (angleLow+360))
                return true;
                //check lower angle
            else if(curHeading <= (angleHigh-360) && curHeading >= (angleLow-360))
                return true;
            else
                return false;
        }//Direction avaliable and maxHeadingError range is reached
    }
}
