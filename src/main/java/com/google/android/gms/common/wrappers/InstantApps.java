package com.google.android.gms.common.wrappers;

import android.content.Context;

import java.util.HashMap;

/**
 * Utility class for the InstantApps APIs.
 */
public final class InstantApps {
  /**
   * Boxed type, so null is possible besides true and false.
   */
  public static Boolean zzb;

  public static Context zza;

  public InstantApps() {
    new HashMap<>();
  }
}
