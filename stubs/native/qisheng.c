/*
 * Stand-in for the sleep SDK's native algorithms (library qisheng-lib, behind
 * com.qi.sheng.sdk.jni.JNIHelper): plain computations from the inputs, in the shapes the Java
 * callers read.
 *   cosa  frame samples -> {dB, zero-crossing rate of the loud part, energy fluctuation}
 *   cosb  those features -> sound kind: 0 quiet, 1 snore, 2 talk, 3 other
 *   cosd  dB and snore flags of a window -> apnea length in frames (0 = none)
 *   cose  dB and snore flags around an intervention -> success score (0 = not a success)
 *   cosf  gyroscope x/y/z every 200 ms -> one stage value a minute + deep, light, awake,
 *         latency (minutes) and score
 *   cosg  cosf's minute values -> curve: minutes from start, then values in [0,1]
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define BLOCKS 30            /* cosa: sub-blocks of a frame (100 ms in a 3 s frame) */
#define QUIET_DB 45.0        /* cosb: below this a frame is quiet */
#define SNORE_ZCR 0.03       /* cosb: low-pitched sound (under ~240 Hz at 16 kHz) */
#define TALK_ZCR 0.35
#define TALK_FLUCT 0.6
#define APNEA_FRAMES 4       /* cosd: at least 12 s without snoring between snores */
#define APNEA_DROP_DB 10.0   /* cosd: and at least this much quieter than the snores */
#define EPOCH 300            /* cosf: gyroscope samples a minute (every 200 ms) */
#define AWAKE_ACTIVITY 0.1   /* cosf: mean angular speed (rad/s) that counts as fully awake */
#define AWAKE 0.9
#define LIGHT 0.31
#define LATENCY_RUN 10       /* cosf: asleep once 10 minutes in a row are not awake */

static jdoubleArray new_doubles(JNIEnv *env, const double *values, jsize n) {
    jdoubleArray array = (*env)->NewDoubleArray(env, n);
    if (array != NULL && n > 0) {
        (*env)->SetDoubleArrayRegion(env, array, 0, n, values);
    }
    return array;
}

JNIEXPORT jdoubleArray JNICALL
Java_com_qi_sheng_sdk_jni_JNIHelper_cosa(JNIEnv *env, jclass clazz, jshortArray samples) {
    jsize n = (*env)->GetArrayLength(env, samples);
    jshort *s = (*env)->GetShortArrayElements(env, samples, NULL);
    double result[3] = {0, 0, 0};
    double block_rms[BLOCKS];
    jsize block = n / BLOCKS;
    double sum = 0, max_rms = 0;
    for (jsize i = 0; i < n; i++) {
        sum += (double) s[i] * s[i];
    }
    double rms = n > 0 ? sqrt(sum / n) : 0;
    result[0] = rms < 1 ? 0 : 20 * log10(rms);
    if (block > 0) {
        double mean = 0, var = 0;
        for (int b = 0; b < BLOCKS; b++) {
            double e = 0;
            for (jsize i = b * block; i < (b + 1) * block; i++) {
                e += (double) s[i] * s[i];
            }
            block_rms[b] = sqrt(e / block);
            if (block_rms[b] > max_rms) {
                max_rms = block_rms[b];
            }
            mean += block_rms[b];
        }
        mean /= BLOCKS;
        for (int b = 0; b < BLOCKS; b++) {
            var += (block_rms[b] - mean) * (block_rms[b] - mean);
        }
        result[2] = mean > 0 ? sqrt(var / BLOCKS) / mean : 0;
        /* zero crossings counted only in the loud blocks, so background hiss does not count */
        long crossings = 0, pairs = 0;
        for (int b = 0; b < BLOCKS; b++) {
            if (max_rms == 0 || block_rms[b] < max_rms / 2) {
                continue;
            }
            for (jsize i = b * block + 1; i < (b + 1) * block; i++) {
                if ((s[i - 1] >= 0) != (s[i] >= 0)) {
                    crossings++;
                }
                pairs++;
            }
        }
        result[1] = pairs > 0 ? (double) crossings / pairs : 0;
    }
    (*env)->ReleaseShortArrayElements(env, samples, s, JNI_ABORT);
    return new_doubles(env, result, 3);
}

JNIEXPORT jint JNICALL
Java_com_qi_sheng_sdk_jni_JNIHelper_cosb(JNIEnv *env, jclass clazz, jdoubleArray values) {
    if ((*env)->GetArrayLength(env, values) < 3) {
        return 0;
    }
    double f[3];
    (*env)->GetDoubleArrayRegion(env, values, 0, 3, f);
    if (f[0] < QUIET_DB) {
        return 0;
    }
    if (f[1] < SNORE_ZCR) {
        return 1;
    }
    if (f[1] < TALK_ZCR && f[2] > TALK_FLUCT) {
        return 2;
    }
    return 3;
}

/* The longest run of non-snoring frames that lies between two snoring frames, is at least
 * APNEA_FRAMES long and stays APNEA_DROP_DB under the snores' mean level. */
JNIEXPORT jint JNICALL
Java_com_qi_sheng_sdk_jni_JNIHelper_cosd(JNIEnv *env, jclass clazz, jdoubleArray first, jdoubleArray second) {
    jsize n = (*env)->GetArrayLength(env, first);
    jsize m = (*env)->GetArrayLength(env, second);
    if (m < n) {
        n = m;
    }
    jdouble *amp = (*env)->GetDoubleArrayElements(env, first, NULL);
    jdouble *snore = (*env)->GetDoubleArrayElements(env, second, NULL);
    double snore_sum = 0;
    int snores = 0, best = 0;
    for (jsize i = 0; i < n; i++) {
        if (snore[i] > 0.5) {
            snore_sum += amp[i];
            snores++;
        }
    }
    if (snores >= 2) {
        double limit = snore_sum / snores - APNEA_DROP_DB;
        jsize last_snore = -1;
        for (jsize i = 0; i < n; i++) {
            if (snore[i] <= 0.5) {
                continue;
            }
            if (last_snore >= 0) {
                int run = (int) (i - last_snore - 1);
                int quiet = 1;
                for (jsize k = last_snore + 1; k < i; k++) {
                    if (amp[k] >= limit) {
                        quiet = 0;
                    }
                }
                if (quiet && run >= APNEA_FRAMES && run > best) {
                    best = run;
                }
            }
            last_snore = i;
        }
    }
    (*env)->ReleaseDoubleArrayElements(env, first, amp, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, second, snore, JNI_ABORT);
    return best;
}

/* The first half of the window is before the intervention, the rest after it. A success is the
 * snoring share falling by at least half; the score is that fall in percent, 1 to 100. */
JNIEXPORT jint JNICALL
Java_com_qi_sheng_sdk_jni_JNIHelper_cose(JNIEnv *env, jclass clazz, jdoubleArray first, jdoubleArray second) {
    jsize n = (*env)->GetArrayLength(env, first);
    jsize m = (*env)->GetArrayLength(env, second);
    if (m < n) {
        n = m;
    }
    jsize half = n / 2;
    if (half == 0) {
        return 0;
    }
    jdouble *flags = (*env)->GetDoubleArrayElements(env, second, NULL);
    double before = 0, after = 0;
    for (jsize i = 0; i < n; i++) {
        if (flags[i] > 0.5) {
            if (i < half) {
                before++;
            } else {
                after++;
            }
        }
    }
    (*env)->ReleaseDoubleArrayElements(env, second, flags, JNI_ABORT);
    before /= half;
    after /= n - half;
    if (before == 0 || after > before / 2) {
        return 0;
    }
    int score = (int) lround(100 * (before - after) / before);
    return score < 1 ? 1 : score;
}

JNIEXPORT jdoubleArray JNICALL
Java_com_qi_sheng_sdk_jni_JNIHelper_cosf(JNIEnv *env, jclass clazz, jdoubleArray first, jdoubleArray second,
                                         jdoubleArray third, jint count) {
    jsize n = count;
    if ((*env)->GetArrayLength(env, first) < n) n = (*env)->GetArrayLength(env, first);
    if ((*env)->GetArrayLength(env, second) < n) n = (*env)->GetArrayLength(env, second);
    if ((*env)->GetArrayLength(env, third) < n) n = (*env)->GetArrayLength(env, third);
    if (n < 0) n = 0;
    jsize minutes = n / EPOCH;
    jdouble *x = (*env)->GetDoubleArrayElements(env, first, NULL);
    jdouble *y = (*env)->GetDoubleArrayElements(env, second, NULL);
    jdouble *z = (*env)->GetDoubleArrayElements(env, third, NULL);
    double *activity = malloc(sizeof(double) * (minutes + 1));
    double *report = malloc(sizeof(double) * (minutes + 5));
    /* mean angular speed of each minute */
    for (jsize k = 0; k < minutes; k++) {
        double sum = 0;
        for (jsize i = k * EPOCH; i < (k + 1) * EPOCH; i++) {
            sum += sqrt(x[i] * x[i] + y[i] * y[i] + z[i] * z[i]);
        }
        activity[k] = sum / EPOCH;
    }
    (*env)->ReleaseDoubleArrayElements(env, first, x, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, second, y, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, third, z, JNI_ABORT);
    /* stage value: activity weighted over the two minutes either side, scaled to [0,1] */
    static const double weights[5] = {1, 2, 4, 2, 1};
    int deep = 0, light = 0, awake = 0;
    for (jsize k = 0; k < minutes; k++) {
        double sum = 0, weight = 0;
        for (int d = -2; d <= 2; d++) {
            if (k + d >= 0 && k + d < minutes) {
                sum += weights[d + 2] * activity[k + d];
                weight += weights[d + 2];
            }
        }
        double value = sum / weight / AWAKE_ACTIVITY;
        report[k] = value > 1 ? 1 : value;
        if (report[k] >= AWAKE) {
            awake++;
        } else if (report[k] >= LIGHT) {
            light++;
        } else {
            deep++;
        }
    }
    /* latency: minutes until the first LATENCY_RUN minutes in a row that are not awake (all of
     * them if there is none) */
    jsize latency = minutes, run = 0;
    for (jsize k = 0; k < minutes; k++) {
        run = report[k] < AWAKE ? run + 1 : 0;
        if (run == LATENCY_RUN) {
            latency = k + 1 - LATENCY_RUN;
            break;
        }
    }
    /* score: efficiency 50, deep share (a quarter of sleep is full marks) 30, length (8 h) 20 */
    int asleep = minutes - awake;
    double score = 0;
    if (minutes > 0) {
        double efficiency = (double) asleep / minutes;
        double deep_share = asleep > 0 ? (double) deep / asleep / 0.25 : 0;
        double length = asleep / 480.0;
        score = 50 * efficiency + 30 * (deep_share > 1 ? 1 : deep_share) + 20 * (length > 1 ? 1 : length);
    }
    report[minutes] = deep;
    report[minutes + 1] = light;
    report[minutes + 2] = awake;
    report[minutes + 3] = latency;
    report[minutes + 4] = round(score);
    jdoubleArray result = new_doubles(env, report, minutes + 5);
    free(activity);
    free(report);
    return result;
}

JNIEXPORT jdoubleArray JNICALL
Java_com_qi_sheng_sdk_jni_JNIHelper_cosg(JNIEnv *env, jclass clazz, jdoubleArray values, jint count) {
    jsize n = (*env)->GetArrayLength(env, values);
    if (count < n) n = count;
    if (n < 0) n = 0;
    jdouble *v = (*env)->GetDoubleArrayElements(env, values, NULL);
    double *curve = malloc(sizeof(double) * (2 * n + 1));
    for (jsize i = 0; i < n; i++) {
        curve[i] = i + 1;
        curve[n + i] = v[i] < 0 ? 0 : (v[i] > 1 ? 1 : v[i]);
    }
    (*env)->ReleaseDoubleArrayElements(env, values, v, JNI_ABORT);
    jdoubleArray result = new_doubles(env, curve, 2 * n);
    free(curve);
    return result;
}
