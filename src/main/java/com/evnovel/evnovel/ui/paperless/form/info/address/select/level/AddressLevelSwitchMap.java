/*
 * Holds three int tables indexed by the ordinal of DistrictAddressFragment.AddressMode, each
 * filled once in the static block. A switch can then branch on a fixed small number for a mode
 * rather than on its ordinal. The three tables hold identical contents: DISTRICT maps to 1 and
 * SUB_DISTRICT maps to 2.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select.level;

public final class AddressLevelSwitchMap {
    public static final int[] $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode = new int[DistrictAddressFragment.AddressMode.values().length];
    public static final int[] $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode$;
    public static final int[] $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode$$;

    static {
        // Each table is sized to the number of AddressMode constants, and only two slots are set.
        // Any other constant keeps the default 0, which matches no case. For example, if DISTRICT
        // has ordinal 0, then slot 0 holds 1.
        $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode[DistrictAddressFragment.AddressMode.DISTRICT.ordinal()] = 1;
        $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode[DistrictAddressFragment.AddressMode.SUB_DISTRICT.ordinal()] = 2;
        $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode$ = new int[DistrictAddressFragment.AddressMode.values().length];
        $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode$[DistrictAddressFragment.AddressMode.DISTRICT.ordinal()] = 1;
        $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode$[DistrictAddressFragment.AddressMode.SUB_DISTRICT.ordinal()] = 2;
        $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode$$ = new int[DistrictAddressFragment.AddressMode.values().length];
        $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode$$[DistrictAddressFragment.AddressMode.DISTRICT.ordinal()] = 1;
        $SwitchMap$com$evnovel$evnovel$ui$paperless$form$info$address$select$level$DistrictAddressFragment$AddressMode$$[DistrictAddressFragment.AddressMode.SUB_DISTRICT.ordinal()] = 2;
    }
}
