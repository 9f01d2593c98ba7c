/*
 * Provides integer math, countdown text and resource helpers. Trigonometry uses whole degrees and
 * lookup tables: the static block fills sinTable, and initTables must run once before cos or
 * atan2, which read cosTable and tanTable. sin, cos and atan2 fold every angle onto the 0-90
 * tables by quadrant, and distance and sqrt share one integer Newton iteration. The remaining
 * methods are independent helpers for random numbers, string splitting, time formatting, hit tests
 * and drawing state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import main.GameCanvas;

public final class Res {

    /**
     * Has 91 entries indexed by degree 0 to 90; sin and cos return these table units, not
     * fractions.
     */
    private static short[] sinTable;
    private static short[] cosTable;
    private static int[] tanTable;
    private static Random random;

    static {
        sinTable = new short[]{0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};
        random = new Random();
    }

    public static void initTables() {
        cosTable = new short[91];
        tanTable = new int[91];

        // cos(i) is read as sin(90 - i). tan is sin shifted left 10 bits and divided by cos, so it
        // has the same scale as the ratio built in atan2. At 90 degrees the cosine entry is 0, and
        // Integer.MAX_VALUE is stored there so the search in atan2 still stops.
        for (int i = 0; i <= 90; ++i) {
            cosTable[i] = sinTable[90 - i];
            if (cosTable[i] == 0) {
                tanTable[i] = 2147483647;
            } else {
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }

    }

    /**
     * Maps each quadrant back onto 0-90: 150 reads sinTable[30], 200 reads -sinTable[20] and 300
     * reads -sinTable[60].
     */
    public static final int sin(int angle) {
        int normalized = normalizeAngle(angle);
        if (normalized >= 0 && normalized < 90) {
            return sinTable[normalized];
        } else if (normalized >= 90 && normalized < 180) {
            return sinTable[180 - normalized];
        } else {
            return normalized >= 180 && normalized < 270 ? -sinTable[normalized - 180] : -sinTable[360 - normalized];
        }
    }

    /**
     * Cosine is negative in the second and third quadrants: 120 reads -cosTable[60], while 300
     * reads cosTable[60].
     */
    public static final int cos(int angle) {
        int normalized = normalizeAngle(angle);
        if (normalized >= 0 && normalized < 90) {
            return cosTable[normalized];
        } else if (normalized >= 90 && normalized < 180) {
            return -cosTable[180 - normalized];
        } else {
            return normalized >= 180 && normalized < 270 ? -cosTable[normalized - 180] : cosTable[360 - normalized];
        }
    }

    /**
     * Returns whole degrees from 0 to 359. A dx of 0 gives 90 for positive dy and 270 otherwise,
     * including when dy is 0.
     */
    public static final int atan2(int dx, int dy) {
        if (dx == 0) {
            return dy > 0 ? 90 : 270;
        } else {
            // Scales dy/dx by 1024, like tanTable, then scans for the first angle whose tangent
            // reaches that ratio. Example: dx -1, dy 1 gives ratio 1024; tanTable[44] is 987 and
            // tanTable[45] is 1024, so angle is 45, and the dx<0, dy>=0 case turns it into 135.
            int ratio = Math.abs((dy << 10) / dx);

            int angle;
            for (angle = 0; angle <= 90 && tanTable[angle] < ratio; ++angle) {
                ;
            }

            // no table entry reached the ratio
            if (angle > 90) {
                angle = 0;
            }

            if (dy >= 0 && dx < 0) {
                angle = 180 - angle;
            }

            if (dy < 0 && dx < 0) {
                angle += 180;
            }

            return dy < 0 && dx >= 0 ? (360 - angle) % 360 : angle;
        }
    }

    /**
     * Adds or subtracts 360 only once, so inputs must lie between -360 and 719 for a result in
     * 0-359.
     */
    public static final int normalizeAngle(int angle) {
        if (angle >= 360) {
            angle -= 360;
        }

        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }

    /**
     * The result lies in min to max-1. max must exceed min, because Random.nextInt throws for a
     * bound that is not positive.
     */
    public static int randomRange(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * Takes the integer square root of the squared distance. Each Newton step is e/2 + v/(2e),
     * repeated until two estimates differ by at most 1: for 25 the estimates go 13, 6, 5, and 5 is
     * returned.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        x1 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        if (x1 <= 0) {
            return 0;
        } else {
            int estimate = (x1 + 1) / 2;

            int previous;
            do {
                previous = estimate;
                estimate = estimate / 2 + x1 / (estimate << 1);
            } while (Math.abs(previous - estimate) > 1);

            return estimate;
        }
    }

    public static int randomInt(int bound) {
        return random.nextInt(bound);
    }

    public static int abs(int value) {
        return value > 0 ? value : -value;
    }

    /**
     * Cancels any accumulated translation and restores a full-screen clip.
     */
    public static void resetTrans(mGraphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Splits recursively; index is the slot for the first piece, so callers pass 0. The deepest
     * call allocates an array sized to the piece count. "a,b," split on "," yields ["a","b",""].
     */
    public static String[] split(String text, String separator, int index) {
        int position = text.indexOf(separator);
        String[] parts;
        if (position >= 0) {
            parts = split(text.substring(position + separator.length()), separator, index + 1);
            parts[index] = text.substring(0, position);
        } else {
            parts = new String[index + 1];
            parts[index] = text;
        }

        return parts;
    }

    /**
     * Formats the time left until startTime plus duration, both in milliseconds, using the two
     * largest units with the smaller one zero-padded: 90061 s gives "1d01h", 3725 s "1h02m", 125 s
     * "2m05s" and 7 s "07s". A time already passed gives "".
     */
    public static String formatTimeLeft(long startTime, int duration) {
        String result = "";
        long seconds = (startTime + (long) duration - System.currentTimeMillis()) / 1000L;
        if (seconds <= 0L) {
            result = "";
        } else {
            long days = 0L;
            long hours = 0L;
            // Minutes taken from the total are only correct below an hour. The hour branch
            // recomputes them, and the minute branch reduces seconds to the remainder.
            long minutes = seconds / 60L;
            if (seconds >= 86400L) {
                days = seconds / 86400L;
                hours = seconds % 86400L / 3600L;
            } else if (seconds >= 3600L) {
                hours = seconds / 3600L;
                minutes = seconds % 3600L / 60L;
            } else if (seconds >= 60L) {
                seconds = seconds % 60L;
            }

            if (days > 0L) {
                if (days >= 10L) {
                    if (hours < 1L) {
                        result = days + "d";
                    } else if (hours < 10L) {
                        result = days + "d0" + hours + "h";
                    } else {
                        result = days + "d" + hours + "h";
                    }
                } else if (days >= 10L) {
                    result = "";
                } else if (hours < 1L) {
                    result = days + "d";
                } else if (hours < 10L) {
                    result = days + "d0" + hours + "h";
                } else {
                    result = days + "d" + hours + "h";
                }
            } else if (hours > 0L) {
                if (hours >= 10L) {
                    if (minutes < 1L) {
                        result = hours + "h";
                    } else if (minutes < 10L) {
                        result = hours + "h0" + minutes + "m";
                    } else {
                        result = hours + "h" + minutes + "m";
                    }
                } else if (hours >= 10L) {
                    result = "";
                } else if (minutes < 1L) {
                    result = hours + "h";
                } else if (minutes < 10L) {
                    result = hours + "h0" + minutes + "m";
                } else {
                    result = hours + "h" + minutes + "m";
                }
            } else if (minutes > 0L) {
                if (minutes >= 10L) {
                    if (seconds >= 10L) {
                        result = minutes + "m" + seconds + "s";
                    } else if (seconds < 10L) {
                        result = minutes + "m0" + seconds + "s";
                    } else {
                        result = "";
                    }
                } else if (minutes < 10L) {
                    if (seconds >= 10L) {
                        result = minutes + "m" + seconds + "s";
                    } else if (seconds < 10L) {
                        result = minutes + "m0" + seconds + "s";
                    } else {
                        result = "";
                    }
                } else {
                    result = "";
                }
            } else if (seconds < 10L) {
                result = "0" + seconds + "s";
            } else {
                result = seconds + "s";
            }
        }

        return result;
    }

    /**
     * Returns null, not an exception, when the resource is absent.
     */
    public static DataInputStream openDataStream(String path) {
        InputStream resource = null;
        DataInputStream stream = null;
        resource = "".getClass().getResourceAsStream(path);
        if (resource != null) {
            stream = new DataInputStream(resource);
        }

        return stream;
    }

    /**
     * The right and bottom edges are exclusive.
     */
    public static boolean inRect(int px, int py, int x, int y, int w, int h) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    /**
     * Uses the same integer Newton iteration as distance; input that is not positive returns 0.
     */
    public static int sqrt(int value) {
        if (value <= 0) {
            return 0;
        } else {
            int estimate = (value + 1) / 2;

            int previous;
            do {
                previous = estimate;
                estimate = estimate / 2 + value / (estimate << 1);
            } while (Math.abs(previous - estimate) > 1);

            return estimate;
        }
    }

    /**
     * The calendar is fixed to GMT+7 whatever the device zone is.
     */
    public static Calendar getGmt7Calendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
    }
}
