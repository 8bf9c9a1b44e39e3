/*
 * Wraps one int code in an Android Parcelable and supplies the names used to print such codes. The
 * codes are public int constants in separate numeric runs: 0 to 19, 40 to 48, 80 to 91, 120 to
 * 179, 200 to 205 and 250 to 301. The number in a constant's name does not follow its value. An
 * instance carries its code through a Parcel: writeToParcel puts the single int, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads that int back. Two static
 * helpers turn codes into text: toString finds the one constant equal to a value, and dumpBitfield
 * lists every constant whose bits are all present in a value, joined by " | ".
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * mType is assigned only by the two constructors and read only by get and writeToParcel, so an
 * instance keeps the code it was built with. Nothing ties mType to the constants below: any int,
 * negative or unnamed, is stored as given. Only the static helpers give a value a name.
 */
public class activeBandE implements Parcelable {
    /**
     * The BC_ run holds 0, 1 and 3 through 19, and no constant has the value 2, so toString(2)
     * returns the hex fallback "0x2". Every value here is a plain sequence number, not a single
     * bit, which matters when dumpBitfield tests these values as masks.
     */
    public static final int BC_0                    = 0;
    public static final int BC_1                    = 1;
    public static final int BC_3                    = 3;
    public static final int BC_4                    = 4;
    public static final int BC_5                    = 5;
    public static final int BC_6                    = 6;
    public static final int BC_7                    = 7;
    public static final int BC_8                    = 8;
    public static final int BC_9                    = 9;
    public static final int BC_10                   = 10;
    public static final int BC_11                   = 11;
    public static final int BC_12                   = 12;
    public static final int BC_13                   = 13;
    public static final int BC_14                   = 14;
    public static final int BC_15                   = 15;
    public static final int BC_16                   = 16;
    public static final int BC_17                   = 17;
    public static final int BC_18                   = 18;
    public static final int BC_19                   = 19;
    /**
     * The GSM_ run fills 40 to 48 with no gaps. When dumpBitfield tests GSM_450 (40, bits 8 and
     * 32), any input that has both of those bits passes, whatever else is set.
     */
    public static final int GSM_450                 = 40;
    public static final int GSM_480                 = 41;
    public static final int GSM_750                 = 42;
    public static final int GSM_850                 = 43;
    public static final int GSM_900_EXTENDED        = 44;
    public static final int GSM_900_PRIMARY         = 45;
    public static final int GSM_900_RAILWAYS        = 46;
    public static final int GSM_1800                = 47;
    public static final int GSM_1900                = 48;
    /**
     * The WCDMA_ run covers 80 to 88 and then 90 and 91. Nothing is named 89, so toString(89)
     * falls through to "0x59".
     */
    public static final int WCDMA_2100              = 80;
    public static final int WCDMA_PCS_1900          = 81;
    public static final int WCDMA_DCS_1800          = 82;
    public static final int WCDMA_1700_US           = 83;
    public static final int WCDMA_850               = 84;
    public static final int WCDMA_800               = 85;
    public static final int WCDMA_2600              = 86;
    public static final int WCDMA_900               = 87;
    public static final int WCDMA_1700_JAPAN        = 88;
    public static final int WCDMA_1500_JAPAN        = 90;
    public static final int WCDMA_850_JAPAN         = 91;
    /**
     * The E_UTRA_OPERATING_BAND_ run fills every value from 120 to 179, but the band number in a
     * name is not in step with its value. Names 1 to 14 take 120 to 133, and after that the band
     * numbers jump around. Callers must use the constant itself and never compute a value from a
     * band number.
     */
    public static final int E_UTRA_OPERATING_BAND_1 = 120;
    public static final int E_UTRA_OPERATING_BAND_2 = 121;
    public static final int E_UTRA_OPERATING_BAND_3 = 122;
    public static final int E_UTRA_OPERATING_BAND_4 = 123;
    public static final int E_UTRA_OPERATING_BAND_5 = 124;
    public static final int E_UTRA_OPERATING_BAND_6 = 125;
    public static final int E_UTRA_OPERATING_BAND_7 = 126;
    public static final int E_UTRA_OPERATING_BAND_8 = 127;
    public static final int E_UTRA_OPERATING_BAND_9 = 128;
    public static final int E_UTRA_OPERATING_BAND_10 = 129;
    public static final int E_UTRA_OPERATING_BAND_11 = 130;
    public static final int E_UTRA_OPERATING_BAND_12 = 131;
    public static final int E_UTRA_OPERATING_BAND_13 = 132;
    public static final int E_UTRA_OPERATING_BAND_14 = 133;
    /**
     * From here the values follow declaration order, not band number: bands 33 to 40 take 135 to
     * 142, ahead of bands 18 to 21.
     */
    public static final int E_UTRA_OPERATING_BAND_17 = 134;
    public static final int E_UTRA_OPERATING_BAND_33 = 135;
    public static final int E_UTRA_OPERATING_BAND_34 = 136;
    public static final int E_UTRA_OPERATING_BAND_35 = 137;
    public static final int E_UTRA_OPERATING_BAND_36 = 138;
    public static final int E_UTRA_OPERATING_BAND_37 = 139;
    public static final int E_UTRA_OPERATING_BAND_38 = 140;
    public static final int E_UTRA_OPERATING_BAND_39 = 141;
    public static final int E_UTRA_OPERATING_BAND_40 = 142;
    /**
     * E_UTRA_OPERATING_BAND_18 is 143, so it sits nine values after band 17 (134) because bands 33
     * to 40 come in between.
     */
    public static final int E_UTRA_OPERATING_BAND_18 = 143;
    public static final int E_UTRA_OPERATING_BAND_19 = 144;
    public static final int E_UTRA_OPERATING_BAND_20 = 145;
    public static final int E_UTRA_OPERATING_BAND_21 = 146;
    public static final int E_UTRA_OPERATING_BAND_24 = 147;
    public static final int E_UTRA_OPERATING_BAND_25 = 148;
    public static final int E_UTRA_OPERATING_BAND_41 = 149;
    public static final int E_UTRA_OPERATING_BAND_42 = 150;
    public static final int E_UTRA_OPERATING_BAND_43 = 151;
    public static final int E_UTRA_OPERATING_BAND_23 = 152;
    public static final int E_UTRA_OPERATING_BAND_26 = 153;
    public static final int E_UTRA_OPERATING_BAND_32 = 154;
    /**
     * Band numbers above 100 share the same run. E_UTRA_OPERATING_BAND_125 is 155, between band 32
     * (154) and band 28 (158).
     */
    public static final int E_UTRA_OPERATING_BAND_125 = 155;
    public static final int E_UTRA_OPERATING_BAND_126 = 156;
    public static final int E_UTRA_OPERATING_BAND_127 = 157;
    public static final int E_UTRA_OPERATING_BAND_28 = 158;
    public static final int E_UTRA_OPERATING_BAND_29 = 159;
    public static final int E_UTRA_OPERATING_BAND_30 = 160;
    public static final int E_UTRA_OPERATING_BAND_66 = 161;
    public static final int E_UTRA_OPERATING_BAND_250 = 162;
    public static final int E_UTRA_OPERATING_BAND_46 = 163;
    public static final int E_UTRA_OPERATING_BAND_27 = 164;
    public static final int E_UTRA_OPERATING_BAND_31 = 165;
    public static final int E_UTRA_OPERATING_BAND_71 = 166;
    public static final int E_UTRA_OPERATING_BAND_47 = 167;
    public static final int E_UTRA_OPERATING_BAND_48 = 168;
    public static final int E_UTRA_OPERATING_BAND_67 = 169;
    public static final int E_UTRA_OPERATING_BAND_68 = 170;
    public static final int E_UTRA_OPERATING_BAND_49 = 171;
    public static final int E_UTRA_OPERATING_BAND_85 = 172;
    public static final int E_UTRA_OPERATING_BAND_72 = 173;
    public static final int E_UTRA_OPERATING_BAND_73 = 174;
    public static final int E_UTRA_OPERATING_BAND_86 = 175;
    public static final int E_UTRA_OPERATING_BAND_53 = 176;
    public static final int E_UTRA_OPERATING_BAND_87 = 177;
    public static final int E_UTRA_OPERATING_BAND_88 = 178;
    public static final int E_UTRA_OPERATING_BAND_70 = 179;
    /**
     * The TDSCDMA_BAND_ run is 200 to 205, lettered A to F in value order.
     */
    public static final int TDSCDMA_BAND_A          = 200;
    public static final int TDSCDMA_BAND_B          = 201;
    public static final int TDSCDMA_BAND_C          = 202;
    public static final int TDSCDMA_BAND_D          = 203;
    public static final int TDSCDMA_BAND_E          = 204;
    public static final int TDSCDMA_BAND_F          = 205;
    /**
     * The NR5G_BAND_ run fills 250 to 301 with no gaps. As in the E_UTRA_ run, the band number in
     * a name is independent of the value: NR5G_BAND_1 is 250 and NR5G_BAND_257 is 277.
     */
    public static final int NR5G_BAND_1             = 250;
    public static final int NR5G_BAND_2             = 251;
    public static final int NR5G_BAND_3             = 252;
    public static final int NR5G_BAND_5             = 253;
    public static final int NR5G_BAND_7             = 254;
    public static final int NR5G_BAND_8             = 255;
    public static final int NR5G_BAND_20            = 256;
    public static final int NR5G_BAND_28            = 257;
    public static final int NR5G_BAND_38            = 258;
    public static final int NR5G_BAND_41            = 259;
    public static final int NR5G_BAND_50            = 260;
    public static final int NR5G_BAND_51            = 261;
    public static final int NR5G_BAND_66            = 262;
    public static final int NR5G_BAND_70            = 263;
    public static final int NR5G_BAND_71            = 264;
    public static final int NR5G_BAND_74            = 265;
    public static final int NR5G_BAND_75            = 266;
    public static final int NR5G_BAND_76            = 267;
    public static final int NR5G_BAND_77            = 268;
    public static final int NR5G_BAND_78            = 269;
    public static final int NR5G_BAND_79            = 270;
    public static final int NR5G_BAND_80            = 271;
    public static final int NR5G_BAND_81            = 272;
    public static final int NR5G_BAND_82            = 273;
    public static final int NR5G_BAND_83            = 274;
    public static final int NR5G_BAND_84            = 275;
    public static final int NR5G_BAND_85            = 276;
    /**
     * NR5G_BAND_257 to NR5G_BAND_261 take 277 to 281, in the middle of the run rather than at its
     * end.
     */
    public static final int NR5G_BAND_257           = 277;
    public static final int NR5G_BAND_258           = 278;
    public static final int NR5G_BAND_259           = 279;
    public static final int NR5G_BAND_260           = 280;
    public static final int NR5G_BAND_261           = 281;
    /**
     * After NR5G_BAND_261 (281) the run goes on with lower band numbers such as 12 and 25, so the
     * values stay sorted while the names do not. NR5G_BAND_94 (301) is the largest value defined.
     */
    public static final int NR5G_BAND_12            = 282;
    public static final int NR5G_BAND_25            = 283;
    public static final int NR5G_BAND_34            = 284;
    public static final int NR5G_BAND_39            = 285;
    public static final int NR5G_BAND_40            = 286;
    public static final int NR5G_BAND_65            = 287;
    public static final int NR5G_BAND_86            = 288;
    public static final int NR5G_BAND_48            = 289;
    public static final int NR5G_BAND_14            = 290;
    public static final int NR5G_BAND_13            = 291;
    public static final int NR5G_BAND_18            = 292;
    public static final int NR5G_BAND_26            = 293;
    public static final int NR5G_BAND_30            = 294;
    public static final int NR5G_BAND_29            = 295;
    public static final int NR5G_BAND_53            = 296;
    public static final int NR5G_BAND_46            = 297;
    public static final int NR5G_BAND_91            = 298;
    public static final int NR5G_BAND_92            = 299;
    public static final int NR5G_BAND_93            = 300;
    public static final int NR5G_BAND_94            = 301;

    /**
     * The single code an instance carries. It is the only state that crosses a Parcel, so any
     * field added later must be written in writeToParcel and read in the Parcel constructor in the
     * same order.
     */
    private int mType;

    /**
     * The Android Parcelable contract requires a public static field named CREATOR. The framework
     * calls createFromParcel when it unmarshals an object of this type and newArray when it needs
     * a typed array of it.
     */
    public static final Parcelable.Creator<activeBandE> CREATOR = new Parcelable.Creator<activeBandE>() {
        // Delegates to the Parcel constructor, which consumes exactly one int from the parcel's
        // current read position.
        public activeBandE createFromParcel(Parcel in) {
            return new activeBandE(in);
        }

        // Returns an array of the requested length whose slots are all null, as Java arrays of
        // references start out.
        public activeBandE[] newArray(int size) {
            return new activeBandE[size];
        }
    };

    /**
     * Stores the code without any check. A value outside the constants is kept as it is, and
     * toString later prints it in hex.
     */
    public activeBandE(int type) {
        mType = type;
    }

    /**
     * Reads the single int that writeToParcel wrote. The parcel must be positioned at that int,
     * and the value read is stored without validation, just as in the int constructor.
     */
    public activeBandE(Parcel in) {
        mType = in.readInt();
    }

    /**
     * Returns 0 because the object holds only an int, so the CONTENTS_FILE_DESCRIPTOR flag never
     * applies.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes mType as one int and ignores flags, since a bare int needs no special handling for
     * PARCELABLE_WRITE_RETURN_VALUE. The Parcel constructor reads this same int back, so the two
     * must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }

    /**
     * Returns the raw code. Pass it to the static toString to get a readable name.
     */
    public int get() {
        return mType;
    }

    /**
     * Because this method is static and takes an int, it overloads Object.toString() rather than
     * overriding it, so printing an instance through String.valueOf or concatenation does not call
     * it. The checks run in declaration order and every constant has a distinct value, so at most
     * one check matches. For example, toString(0) returns "BC_0" from the first check, and
     * toString(134) passes every earlier comparison before returning "E_UTRA_OPERATING_BAND_17".
     */
    public static final String toString(int type) {
        if (type == BC_0) return "BC_0";
        if (type == BC_1) return "BC_1";
        if (type == BC_3) return "BC_3";
        if (type == BC_4) return "BC_4";
        if (type == BC_5) return "BC_5";
        if (type == BC_6) return "BC_6";
        if (type == BC_7) return "BC_7";
        if (type == BC_8) return "BC_8";
        if (type == BC_9) return "BC_9";
        if (type == BC_10) return "BC_10";
        if (type == BC_11) return "BC_11";
        if (type == BC_12) return "BC_12";
        if (type == BC_13) return "BC_13";
        if (type == BC_14) return "BC_14";
        if (type == BC_15) return "BC_15";
        if (type == BC_16) return "BC_16";
        if (type == BC_17) return "BC_17";
        if (type == BC_18) return "BC_18";
        if (type == BC_19) return "BC_19";
        // Values 20 to 39 have no constant, so they miss every check below and reach the hex
        // fallback.
        if (type == GSM_450) return "GSM_450";
        if (type == GSM_480) return "GSM_480";
        if (type == GSM_750) return "GSM_750";
        if (type == GSM_850) return "GSM_850";
        if (type == GSM_900_EXTENDED) return "GSM_900_EXTENDED";
        if (type == GSM_900_PRIMARY) return "GSM_900_PRIMARY";
        if (type == GSM_900_RAILWAYS) return "GSM_900_RAILWAYS";
        if (type == GSM_1800) return "GSM_1800";
        if (type == GSM_1900) return "GSM_1900";
        // Values 49 to 79 have no constant and end in the hex fallback, as does 89 inside the
        // WCDMA_ run.
        if (type == WCDMA_2100) return "WCDMA_2100";
        if (type == WCDMA_PCS_1900) return "WCDMA_PCS_1900";
        if (type == WCDMA_DCS_1800) return "WCDMA_DCS_1800";
        if (type == WCDMA_1700_US) return "WCDMA_1700_US";
        if (type == WCDMA_850) return "WCDMA_850";
        if (type == WCDMA_800) return "WCDMA_800";
        if (type == WCDMA_2600) return "WCDMA_2600";
        if (type == WCDMA_900) return "WCDMA_900";
        if (type == WCDMA_1700_JAPAN) return "WCDMA_1700_JAPAN";
        if (type == WCDMA_1500_JAPAN) return "WCDMA_1500_JAPAN";
        if (type == WCDMA_850_JAPAN) return "WCDMA_850_JAPAN";
        // These checks follow the declaration order of the E_UTRA_OPERATING_BAND_ fields, not
        // their band numbers. A constant added to the field list needs its own line here too, or
        // its value prints in hex.
        if (type == E_UTRA_OPERATING_BAND_1) return "E_UTRA_OPERATING_BAND_1";
        if (type == E_UTRA_OPERATING_BAND_2) return "E_UTRA_OPERATING_BAND_2";
        if (type == E_UTRA_OPERATING_BAND_3) return "E_UTRA_OPERATING_BAND_3";
        if (type == E_UTRA_OPERATING_BAND_4) return "E_UTRA_OPERATING_BAND_4";
        if (type == E_UTRA_OPERATING_BAND_5) return "E_UTRA_OPERATING_BAND_5";
        if (type == E_UTRA_OPERATING_BAND_6) return "E_UTRA_OPERATING_BAND_6";
        if (type == E_UTRA_OPERATING_BAND_7) return "E_UTRA_OPERATING_BAND_7";
        if (type == E_UTRA_OPERATING_BAND_8) return "E_UTRA_OPERATING_BAND_8";
        if (type == E_UTRA_OPERATING_BAND_9) return "E_UTRA_OPERATING_BAND_9";
        if (type == E_UTRA_OPERATING_BAND_10) return "E_UTRA_OPERATING_BAND_10";
        if (type == E_UTRA_OPERATING_BAND_11) return "E_UTRA_OPERATING_BAND_11";
        if (type == E_UTRA_OPERATING_BAND_12) return "E_UTRA_OPERATING_BAND_12";
        if (type == E_UTRA_OPERATING_BAND_13) return "E_UTRA_OPERATING_BAND_13";
        if (type == E_UTRA_OPERATING_BAND_14) return "E_UTRA_OPERATING_BAND_14";
        if (type == E_UTRA_OPERATING_BAND_17) return "E_UTRA_OPERATING_BAND_17";
        if (type == E_UTRA_OPERATING_BAND_33) return "E_UTRA_OPERATING_BAND_33";
        if (type == E_UTRA_OPERATING_BAND_34) return "E_UTRA_OPERATING_BAND_34";
        if (type == E_UTRA_OPERATING_BAND_35) return "E_UTRA_OPERATING_BAND_35";
        if (type == E_UTRA_OPERATING_BAND_36) return "E_UTRA_OPERATING_BAND_36";
        if (type == E_UTRA_OPERATING_BAND_37) return "E_UTRA_OPERATING_BAND_37";
        if (type == E_UTRA_OPERATING_BAND_38) return "E_UTRA_OPERATING_BAND_38";
        if (type == E_UTRA_OPERATING_BAND_39) return "E_UTRA_OPERATING_BAND_39";
        if (type == E_UTRA_OPERATING_BAND_40) return "E_UTRA_OPERATING_BAND_40";
        if (type == E_UTRA_OPERATING_BAND_18) return "E_UTRA_OPERATING_BAND_18";
        if (type == E_UTRA_OPERATING_BAND_19) return "E_UTRA_OPERATING_BAND_19";
        if (type == E_UTRA_OPERATING_BAND_20) return "E_UTRA_OPERATING_BAND_20";
        if (type == E_UTRA_OPERATING_BAND_21) return "E_UTRA_OPERATING_BAND_21";
        if (type == E_UTRA_OPERATING_BAND_24) return "E_UTRA_OPERATING_BAND_24";
        if (type == E_UTRA_OPERATING_BAND_25) return "E_UTRA_OPERATING_BAND_25";
        if (type == E_UTRA_OPERATING_BAND_41) return "E_UTRA_OPERATING_BAND_41";
        if (type == E_UTRA_OPERATING_BAND_42) return "E_UTRA_OPERATING_BAND_42";
        if (type == E_UTRA_OPERATING_BAND_43) return "E_UTRA_OPERATING_BAND_43";
        if (type == E_UTRA_OPERATING_BAND_23) return "E_UTRA_OPERATING_BAND_23";
        if (type == E_UTRA_OPERATING_BAND_26) return "E_UTRA_OPERATING_BAND_26";
        if (type == E_UTRA_OPERATING_BAND_32) return "E_UTRA_OPERATING_BAND_32";
        if (type == E_UTRA_OPERATING_BAND_125) return "E_UTRA_OPERATING_BAND_125";
        if (type == E_UTRA_OPERATING_BAND_126) return "E_UTRA_OPERATING_BAND_126";
        if (type == E_UTRA_OPERATING_BAND_127) return "E_UTRA_OPERATING_BAND_127";
        if (type == E_UTRA_OPERATING_BAND_28) return "E_UTRA_OPERATING_BAND_28";
        if (type == E_UTRA_OPERATING_BAND_29) return "E_UTRA_OPERATING_BAND_29";
        if (type == E_UTRA_OPERATING_BAND_30) return "E_UTRA_OPERATING_BAND_30";
        if (type == E_UTRA_OPERATING_BAND_66) return "E_UTRA_OPERATING_BAND_66";
        if (type == E_UTRA_OPERATING_BAND_250) return "E_UTRA_OPERATING_BAND_250";
        if (type == E_UTRA_OPERATING_BAND_46) return "E_UTRA_OPERATING_BAND_46";
        if (type == E_UTRA_OPERATING_BAND_27) return "E_UTRA_OPERATING_BAND_27";
        if (type == E_UTRA_OPERATING_BAND_31) return "E_UTRA_OPERATING_BAND_31";
        if (type == E_UTRA_OPERATING_BAND_71) return "E_UTRA_OPERATING_BAND_71";
        if (type == E_UTRA_OPERATING_BAND_47) return "E_UTRA_OPERATING_BAND_47";
        if (type == E_UTRA_OPERATING_BAND_48) return "E_UTRA_OPERATING_BAND_48";
        if (type == E_UTRA_OPERATING_BAND_67) return "E_UTRA_OPERATING_BAND_67";
        if (type == E_UTRA_OPERATING_BAND_68) return "E_UTRA_OPERATING_BAND_68";
        if (type == E_UTRA_OPERATING_BAND_49) return "E_UTRA_OPERATING_BAND_49";
        if (type == E_UTRA_OPERATING_BAND_85) return "E_UTRA_OPERATING_BAND_85";
        if (type == E_UTRA_OPERATING_BAND_72) return "E_UTRA_OPERATING_BAND_72";
        if (type == E_UTRA_OPERATING_BAND_73) return "E_UTRA_OPERATING_BAND_73";
        if (type == E_UTRA_OPERATING_BAND_86) return "E_UTRA_OPERATING_BAND_86";
        if (type == E_UTRA_OPERATING_BAND_53) return "E_UTRA_OPERATING_BAND_53";
        if (type == E_UTRA_OPERATING_BAND_87) return "E_UTRA_OPERATING_BAND_87";
        if (type == E_UTRA_OPERATING_BAND_88) return "E_UTRA_OPERATING_BAND_88";
        if (type == E_UTRA_OPERATING_BAND_70) return "E_UTRA_OPERATING_BAND_70";
        // Values 180 to 199 have no constant and end in the hex fallback.
        if (type == TDSCDMA_BAND_A) return "TDSCDMA_BAND_A";
        if (type == TDSCDMA_BAND_B) return "TDSCDMA_BAND_B";
        if (type == TDSCDMA_BAND_C) return "TDSCDMA_BAND_C";
        if (type == TDSCDMA_BAND_D) return "TDSCDMA_BAND_D";
        if (type == TDSCDMA_BAND_E) return "TDSCDMA_BAND_E";
        if (type == TDSCDMA_BAND_F) return "TDSCDMA_BAND_F";
        // Values 206 to 249 have no constant. The NR5G_BAND_ checks below cover 250 to 301.
        if (type == NR5G_BAND_1) return "NR5G_BAND_1";
        if (type == NR5G_BAND_2) return "NR5G_BAND_2";
        if (type == NR5G_BAND_3) return "NR5G_BAND_3";
        if (type == NR5G_BAND_5) return "NR5G_BAND_5";
        if (type == NR5G_BAND_7) return "NR5G_BAND_7";
        if (type == NR5G_BAND_8) return "NR5G_BAND_8";
        if (type == NR5G_BAND_20) return "NR5G_BAND_20";
        if (type == NR5G_BAND_28) return "NR5G_BAND_28";
        if (type == NR5G_BAND_38) return "NR5G_BAND_38";
        if (type == NR5G_BAND_41) return "NR5G_BAND_41";
        if (type == NR5G_BAND_50) return "NR5G_BAND_50";
        if (type == NR5G_BAND_51) return "NR5G_BAND_51";
        if (type == NR5G_BAND_66) return "NR5G_BAND_66";
        if (type == NR5G_BAND_70) return "NR5G_BAND_70";
        if (type == NR5G_BAND_71) return "NR5G_BAND_71";
        if (type == NR5G_BAND_74) return "NR5G_BAND_74";
        if (type == NR5G_BAND_75) return "NR5G_BAND_75";
        if (type == NR5G_BAND_76) return "NR5G_BAND_76";
        if (type == NR5G_BAND_77) return "NR5G_BAND_77";
        if (type == NR5G_BAND_78) return "NR5G_BAND_78";
        if (type == NR5G_BAND_79) return "NR5G_BAND_79";
        if (type == NR5G_BAND_80) return "NR5G_BAND_80";
        if (type == NR5G_BAND_81) return "NR5G_BAND_81";
        if (type == NR5G_BAND_82) return "NR5G_BAND_82";
        if (type == NR5G_BAND_83) return "NR5G_BAND_83";
        if (type == NR5G_BAND_84) return "NR5G_BAND_84";
        if (type == NR5G_BAND_85) return "NR5G_BAND_85";
        if (type == NR5G_BAND_257) return "NR5G_BAND_257";
        if (type == NR5G_BAND_258) return "NR5G_BAND_258";
        if (type == NR5G_BAND_259) return "NR5G_BAND_259";
        if (type == NR5G_BAND_260) return "NR5G_BAND_260";
        if (type == NR5G_BAND_261) return "NR5G_BAND_261";
        if (type == NR5G_BAND_12) return "NR5G_BAND_12";
        if (type == NR5G_BAND_25) return "NR5G_BAND_25";
        if (type == NR5G_BAND_34) return "NR5G_BAND_34";
        if (type == NR5G_BAND_39) return "NR5G_BAND_39";
        if (type == NR5G_BAND_40) return "NR5G_BAND_40";
        if (type == NR5G_BAND_65) return "NR5G_BAND_65";
        if (type == NR5G_BAND_86) return "NR5G_BAND_86";
        if (type == NR5G_BAND_48) return "NR5G_BAND_48";
        if (type == NR5G_BAND_14) return "NR5G_BAND_14";
        if (type == NR5G_BAND_13) return "NR5G_BAND_13";
        if (type == NR5G_BAND_18) return "NR5G_BAND_18";
        if (type == NR5G_BAND_26) return "NR5G_BAND_26";
        if (type == NR5G_BAND_30) return "NR5G_BAND_30";
        if (type == NR5G_BAND_29) return "NR5G_BAND_29";
        if (type == NR5G_BAND_53) return "NR5G_BAND_53";
        if (type == NR5G_BAND_46) return "NR5G_BAND_46";
        if (type == NR5G_BAND_91) return "NR5G_BAND_91";
        if (type == NR5G_BAND_92) return "NR5G_BAND_92";
        if (type == NR5G_BAND_93) return "NR5G_BAND_93";
        if (type == NR5G_BAND_94) return "NR5G_BAND_94";
        // Any value not matched above, negatives included, goes through Integer.toHexString, which
        // prints the unsigned 32-bit form without leading zeros. So 2 gives "0x2", 89 gives
        // "0x59", and -1 gives "0xffffffff".
        return "0x" + Integer.toHexString(type);
    }

    /**
     * Treats its argument as a set of bits and tests each constant as a mask. A name is listed
     * only when every bit of that constant's value is set in the input, and names appear in check
     * order, not value order. The constants are sequence numbers, so their bits overlap and one
     * input can match many names: 40 matches BC_8 (8) and GSM_450 (40), since the only bit of 8
     * lies inside 40. Bits left over after all checks are appended in hex, and the entries are
     * joined with " | ".
     */
    public static final String dumpBitfield(int bitfield) {
        // Holds the output entries in the order they are added, which is the order of the final
        // joined string.
        ArrayList<String> result = new ArrayList<>();
        // The OR of every constant that matched. Each matched constant's bits are a subset of
        // bitfield, so decodedBitfield never holds a bit that bitfield lacks. Comparing the two at
        // the end tells whether any input bit went unexplained.
        int decodedBitfield = 0;
        // If a value matches, append to result and add to decodedBitfield
        result.add("BC_0");
        // BC_1 is 1, so this check passes for every odd input and marks bit 0 as explained.
        if ((bitfield & BC_1) == BC_1) {
            result.add("BC_1");
            decodedBitfield |= BC_1;
        }
        // BC_3 is 3 and needs both of its bits. An input of 1 passes the BC_1 check above but
        // fails this one, while 3 passes both.
        if ((bitfield & BC_3) == BC_3) {
            result.add("BC_3");
            decodedBitfield |= BC_3;
        }
        // BC_4 is the single bit 4. From here, a constant that is a power of two matches whenever
        // its one bit is set, and every other constant needs all of its bits.
        if ((bitfield & BC_4) == BC_4) {
            result.add("BC_4");
            decodedBitfield |= BC_4;
        }
        if ((bitfield & BC_5) == BC_5) {
            result.add("BC_5");
            decodedBitfield |= BC_5;
        }
        if ((bitfield & BC_6) == BC_6) {
            result.add("BC_6");
            decodedBitfield |= BC_6;
        }
        if ((bitfield & BC_7) == BC_7) {
            result.add("BC_7");
            decodedBitfield |= BC_7;
        }
        if ((bitfield & BC_8) == BC_8) {
            result.add("BC_8");
            decodedBitfield |= BC_8;
        }
        if ((bitfield & BC_9) == BC_9) {
            result.add("BC_9");
            decodedBitfield |= BC_9;
        }
        // BC_10 is 10, bits 2 and 8. An input of 8 passed BC_8 but fails here because bit 2 is
        // missing.
        if ((bitfield & BC_10) == BC_10) {
            result.add("BC_10");
            decodedBitfield |= BC_10;
        }
        if ((bitfield & BC_11) == BC_11) {
            result.add("BC_11");
            decodedBitfield |= BC_11;
        }
        if ((bitfield & BC_12) == BC_12) {
            result.add("BC_12");
            decodedBitfield |= BC_12;
        }
        if ((bitfield & BC_13) == BC_13) {
            result.add("BC_13");
            decodedBitfield |= BC_13;
        }
        if ((bitfield & BC_14) == BC_14) {
            result.add("BC_14");
            decodedBitfield |= BC_14;
        }
        if ((bitfield & BC_15) == BC_15) {
            result.add("BC_15");
            decodedBitfield |= BC_15;
        }
        if ((bitfield & BC_16) == BC_16) {
            result.add("BC_16");
            decodedBitfield |= BC_16;
        }
        if ((bitfield & BC_17) == BC_17) {
            result.add("BC_17");
            decodedBitfield |= BC_17;
        }
        if ((bitfield & BC_18) == BC_18) {
            result.add("BC_18");
            decodedBitfield |= BC_18;
        }
        if ((bitfield & BC_19) == BC_19) {
            result.add("BC_19");
            decodedBitfield |= BC_19;
        }
        // GSM_450 is 40 (bits 8 and 32). Each GSM_ check passes only when its whole value is
        // contained in the input, so a GSM_ code given alone also matches the BC_ constants whose
        // bits it contains.
        if ((bitfield & GSM_450) == GSM_450) {
            result.add("GSM_450");
            decodedBitfield |= GSM_450;
        }
        // GSM_480 is 41. An input of 41 matches BC_1, BC_8, BC_9, GSM_450 and this check, and
        // leaves no bits over.
        if ((bitfield & GSM_480) == GSM_480) {
            result.add("GSM_480");
            decodedBitfield |= GSM_480;
        }
        if ((bitfield & GSM_750) == GSM_750) {
            result.add("GSM_750");
            decodedBitfield |= GSM_750;
        }
        if ((bitfield & GSM_850) == GSM_850) {
            result.add("GSM_850");
            decodedBitfield |= GSM_850;
        }
        // GSM_900_EXTENDED is 44 (bits 4, 8 and 32). An input of 44 also matches BC_4, BC_8, BC_12
        // and GSM_450.
        if ((bitfield & GSM_900_EXTENDED) == GSM_900_EXTENDED) {
            result.add("GSM_900_EXTENDED");
            decodedBitfield |= GSM_900_EXTENDED;
        }
        if ((bitfield & GSM_900_PRIMARY) == GSM_900_PRIMARY) {
            result.add("GSM_900_PRIMARY");
            decodedBitfield |= GSM_900_PRIMARY;
        }
        if ((bitfield & GSM_900_RAILWAYS) == GSM_900_RAILWAYS) {
            result.add("GSM_900_RAILWAYS");
            decodedBitfield |= GSM_900_RAILWAYS;
        }
        if ((bitfield & GSM_1800) == GSM_1800) {
            result.add("GSM_1800");
            decodedBitfield |= GSM_1800;
        }
        if ((bitfield & GSM_1900) == GSM_1900) {
            result.add("GSM_1900");
            decodedBitfield |= GSM_1900;
        }
        // WCDMA_2100 is 80 (bits 16 and 64). The WCDMA_ values are the first here to use bit 64.
        if ((bitfield & WCDMA_2100) == WCDMA_2100) {
            result.add("WCDMA_2100");
            decodedBitfield |= WCDMA_2100;
        }
        if ((bitfield & WCDMA_PCS_1900) == WCDMA_PCS_1900) {
            result.add("WCDMA_PCS_1900");
            decodedBitfield |= WCDMA_PCS_1900;
        }
        if ((bitfield & WCDMA_DCS_1800) == WCDMA_DCS_1800) {
            result.add("WCDMA_DCS_1800");
            decodedBitfield |= WCDMA_DCS_1800;
        }
        if ((bitfield & WCDMA_1700_US) == WCDMA_1700_US) {
            result.add("WCDMA_1700_US");
            decodedBitfield |= WCDMA_1700_US;
        }
        if ((bitfield & WCDMA_850) == WCDMA_850) {
            result.add("WCDMA_850");
            decodedBitfield |= WCDMA_850;
        }
        if ((bitfield & WCDMA_800) == WCDMA_800) {
            result.add("WCDMA_800");
            decodedBitfield |= WCDMA_800;
        }
        if ((bitfield & WCDMA_2600) == WCDMA_2600) {
            result.add("WCDMA_2600");
            decodedBitfield |= WCDMA_2600;
        }
        if ((bitfield & WCDMA_900) == WCDMA_900) {
            result.add("WCDMA_900");
            decodedBitfield |= WCDMA_900;
        }
        if ((bitfield & WCDMA_1700_JAPAN) == WCDMA_1700_JAPAN) {
            result.add("WCDMA_1700_JAPAN");
            decodedBitfield |= WCDMA_1700_JAPAN;
        }
        if ((bitfield & WCDMA_1500_JAPAN) == WCDMA_1500_JAPAN) {
            result.add("WCDMA_1500_JAPAN");
            decodedBitfield |= WCDMA_1500_JAPAN;
        }
        if ((bitfield & WCDMA_850_JAPAN) == WCDMA_850_JAPAN) {
            result.add("WCDMA_850_JAPAN");
            decodedBitfield |= WCDMA_850_JAPAN;
        }
        // E_UTRA_OPERATING_BAND_1 is 120, bits 8, 16, 32 and 64, so it matches only inputs that
        // have all four.
        if ((bitfield & E_UTRA_OPERATING_BAND_1) == E_UTRA_OPERATING_BAND_1) {
            result.add("E_UTRA_OPERATING_BAND_1");
            decodedBitfield |= E_UTRA_OPERATING_BAND_1;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_2) == E_UTRA_OPERATING_BAND_2) {
            result.add("E_UTRA_OPERATING_BAND_2");
            decodedBitfield |= E_UTRA_OPERATING_BAND_2;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_3) == E_UTRA_OPERATING_BAND_3) {
            result.add("E_UTRA_OPERATING_BAND_3");
            decodedBitfield |= E_UTRA_OPERATING_BAND_3;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_4) == E_UTRA_OPERATING_BAND_4) {
            result.add("E_UTRA_OPERATING_BAND_4");
            decodedBitfield |= E_UTRA_OPERATING_BAND_4;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_5) == E_UTRA_OPERATING_BAND_5) {
            result.add("E_UTRA_OPERATING_BAND_5");
            decodedBitfield |= E_UTRA_OPERATING_BAND_5;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_6) == E_UTRA_OPERATING_BAND_6) {
            result.add("E_UTRA_OPERATING_BAND_6");
            decodedBitfield |= E_UTRA_OPERATING_BAND_6;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_7) == E_UTRA_OPERATING_BAND_7) {
            result.add("E_UTRA_OPERATING_BAND_7");
            decodedBitfield |= E_UTRA_OPERATING_BAND_7;
        }
        // E_UTRA_OPERATING_BAND_8 is 127, bits 1 through 64, so it matches any input whose low
        // seven bits are all set.
        if ((bitfield & E_UTRA_OPERATING_BAND_8) == E_UTRA_OPERATING_BAND_8) {
            result.add("E_UTRA_OPERATING_BAND_8");
            decodedBitfield |= E_UTRA_OPERATING_BAND_8;
        }
        // E_UTRA_OPERATING_BAND_9 is 128, the first constant that needs bit 128. Every later
        // E_UTRA_ value up to 179 also has that bit.
        if ((bitfield & E_UTRA_OPERATING_BAND_9) == E_UTRA_OPERATING_BAND_9) {
            result.add("E_UTRA_OPERATING_BAND_9");
            decodedBitfield |= E_UTRA_OPERATING_BAND_9;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_10) == E_UTRA_OPERATING_BAND_10) {
            result.add("E_UTRA_OPERATING_BAND_10");
            decodedBitfield |= E_UTRA_OPERATING_BAND_10;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_11) == E_UTRA_OPERATING_BAND_11) {
            result.add("E_UTRA_OPERATING_BAND_11");
            decodedBitfield |= E_UTRA_OPERATING_BAND_11;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_12) == E_UTRA_OPERATING_BAND_12) {
            result.add("E_UTRA_OPERATING_BAND_12");
            decodedBitfield |= E_UTRA_OPERATING_BAND_12;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_13) == E_UTRA_OPERATING_BAND_13) {
            result.add("E_UTRA_OPERATING_BAND_13");
            decodedBitfield |= E_UTRA_OPERATING_BAND_13;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_14) == E_UTRA_OPERATING_BAND_14) {
            result.add("E_UTRA_OPERATING_BAND_14");
            decodedBitfield |= E_UTRA_OPERATING_BAND_14;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_17) == E_UTRA_OPERATING_BAND_17) {
            result.add("E_UTRA_OPERATING_BAND_17");
            decodedBitfield |= E_UTRA_OPERATING_BAND_17;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_33) == E_UTRA_OPERATING_BAND_33) {
            result.add("E_UTRA_OPERATING_BAND_33");
            decodedBitfield |= E_UTRA_OPERATING_BAND_33;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_34) == E_UTRA_OPERATING_BAND_34) {
            result.add("E_UTRA_OPERATING_BAND_34");
            decodedBitfield |= E_UTRA_OPERATING_BAND_34;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_35) == E_UTRA_OPERATING_BAND_35) {
            result.add("E_UTRA_OPERATING_BAND_35");
            decodedBitfield |= E_UTRA_OPERATING_BAND_35;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_36) == E_UTRA_OPERATING_BAND_36) {
            result.add("E_UTRA_OPERATING_BAND_36");
            decodedBitfield |= E_UTRA_OPERATING_BAND_36;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_37) == E_UTRA_OPERATING_BAND_37) {
            result.add("E_UTRA_OPERATING_BAND_37");
            decodedBitfield |= E_UTRA_OPERATING_BAND_37;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_38) == E_UTRA_OPERATING_BAND_38) {
            result.add("E_UTRA_OPERATING_BAND_38");
            decodedBitfield |= E_UTRA_OPERATING_BAND_38;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_39) == E_UTRA_OPERATING_BAND_39) {
            result.add("E_UTRA_OPERATING_BAND_39");
            decodedBitfield |= E_UTRA_OPERATING_BAND_39;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_40) == E_UTRA_OPERATING_BAND_40) {
            result.add("E_UTRA_OPERATING_BAND_40");
            decodedBitfield |= E_UTRA_OPERATING_BAND_40;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_18) == E_UTRA_OPERATING_BAND_18) {
            result.add("E_UTRA_OPERATING_BAND_18");
            decodedBitfield |= E_UTRA_OPERATING_BAND_18;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_19) == E_UTRA_OPERATING_BAND_19) {
            result.add("E_UTRA_OPERATING_BAND_19");
            decodedBitfield |= E_UTRA_OPERATING_BAND_19;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_20) == E_UTRA_OPERATING_BAND_20) {
            result.add("E_UTRA_OPERATING_BAND_20");
            decodedBitfield |= E_UTRA_OPERATING_BAND_20;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_21) == E_UTRA_OPERATING_BAND_21) {
            result.add("E_UTRA_OPERATING_BAND_21");
            decodedBitfield |= E_UTRA_OPERATING_BAND_21;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_24) == E_UTRA_OPERATING_BAND_24) {
            result.add("E_UTRA_OPERATING_BAND_24");
            decodedBitfield |= E_UTRA_OPERATING_BAND_24;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_25) == E_UTRA_OPERATING_BAND_25) {
            result.add("E_UTRA_OPERATING_BAND_25");
            decodedBitfield |= E_UTRA_OPERATING_BAND_25;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_41) == E_UTRA_OPERATING_BAND_41) {
            result.add("E_UTRA_OPERATING_BAND_41");
            decodedBitfield |= E_UTRA_OPERATING_BAND_41;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_42) == E_UTRA_OPERATING_BAND_42) {
            result.add("E_UTRA_OPERATING_BAND_42");
            decodedBitfield |= E_UTRA_OPERATING_BAND_42;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_43) == E_UTRA_OPERATING_BAND_43) {
            result.add("E_UTRA_OPERATING_BAND_43");
            decodedBitfield |= E_UTRA_OPERATING_BAND_43;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_23) == E_UTRA_OPERATING_BAND_23) {
            result.add("E_UTRA_OPERATING_BAND_23");
            decodedBitfield |= E_UTRA_OPERATING_BAND_23;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_26) == E_UTRA_OPERATING_BAND_26) {
            result.add("E_UTRA_OPERATING_BAND_26");
            decodedBitfield |= E_UTRA_OPERATING_BAND_26;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_32) == E_UTRA_OPERATING_BAND_32) {
            result.add("E_UTRA_OPERATING_BAND_32");
            decodedBitfield |= E_UTRA_OPERATING_BAND_32;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_125) == E_UTRA_OPERATING_BAND_125) {
            result.add("E_UTRA_OPERATING_BAND_125");
            decodedBitfield |= E_UTRA_OPERATING_BAND_125;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_126) == E_UTRA_OPERATING_BAND_126) {
            result.add("E_UTRA_OPERATING_BAND_126");
            decodedBitfield |= E_UTRA_OPERATING_BAND_126;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_127) == E_UTRA_OPERATING_BAND_127) {
            result.add("E_UTRA_OPERATING_BAND_127");
            decodedBitfield |= E_UTRA_OPERATING_BAND_127;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_28) == E_UTRA_OPERATING_BAND_28) {
            result.add("E_UTRA_OPERATING_BAND_28");
            decodedBitfield |= E_UTRA_OPERATING_BAND_28;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_29) == E_UTRA_OPERATING_BAND_29) {
            result.add("E_UTRA_OPERATING_BAND_29");
            decodedBitfield |= E_UTRA_OPERATING_BAND_29;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_30) == E_UTRA_OPERATING_BAND_30) {
            result.add("E_UTRA_OPERATING_BAND_30");
            decodedBitfield |= E_UTRA_OPERATING_BAND_30;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_66) == E_UTRA_OPERATING_BAND_66) {
            result.add("E_UTRA_OPERATING_BAND_66");
            decodedBitfield |= E_UTRA_OPERATING_BAND_66;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_250) == E_UTRA_OPERATING_BAND_250) {
            result.add("E_UTRA_OPERATING_BAND_250");
            decodedBitfield |= E_UTRA_OPERATING_BAND_250;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_46) == E_UTRA_OPERATING_BAND_46) {
            result.add("E_UTRA_OPERATING_BAND_46");
            decodedBitfield |= E_UTRA_OPERATING_BAND_46;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_27) == E_UTRA_OPERATING_BAND_27) {
            result.add("E_UTRA_OPERATING_BAND_27");
            decodedBitfield |= E_UTRA_OPERATING_BAND_27;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_31) == E_UTRA_OPERATING_BAND_31) {
            result.add("E_UTRA_OPERATING_BAND_31");
            decodedBitfield |= E_UTRA_OPERATING_BAND_31;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_71) == E_UTRA_OPERATING_BAND_71) {
            result.add("E_UTRA_OPERATING_BAND_71");
            decodedBitfield |= E_UTRA_OPERATING_BAND_71;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_47) == E_UTRA_OPERATING_BAND_47) {
            result.add("E_UTRA_OPERATING_BAND_47");
            decodedBitfield |= E_UTRA_OPERATING_BAND_47;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_48) == E_UTRA_OPERATING_BAND_48) {
            result.add("E_UTRA_OPERATING_BAND_48");
            decodedBitfield |= E_UTRA_OPERATING_BAND_48;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_67) == E_UTRA_OPERATING_BAND_67) {
            result.add("E_UTRA_OPERATING_BAND_67");
            decodedBitfield |= E_UTRA_OPERATING_BAND_67;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_68) == E_UTRA_OPERATING_BAND_68) {
            result.add("E_UTRA_OPERATING_BAND_68");
            decodedBitfield |= E_UTRA_OPERATING_BAND_68;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_49) == E_UTRA_OPERATING_BAND_49) {
            result.add("E_UTRA_OPERATING_BAND_49");
            decodedBitfield |= E_UTRA_OPERATING_BAND_49;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_85) == E_UTRA_OPERATING_BAND_85) {
            result.add("E_UTRA_OPERATING_BAND_85");
            decodedBitfield |= E_UTRA_OPERATING_BAND_85;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_72) == E_UTRA_OPERATING_BAND_72) {
            result.add("E_UTRA_OPERATING_BAND_72");
            decodedBitfield |= E_UTRA_OPERATING_BAND_72;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_73) == E_UTRA_OPERATING_BAND_73) {
            result.add("E_UTRA_OPERATING_BAND_73");
            decodedBitfield |= E_UTRA_OPERATING_BAND_73;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_86) == E_UTRA_OPERATING_BAND_86) {
            result.add("E_UTRA_OPERATING_BAND_86");
            decodedBitfield |= E_UTRA_OPERATING_BAND_86;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_53) == E_UTRA_OPERATING_BAND_53) {
            result.add("E_UTRA_OPERATING_BAND_53");
            decodedBitfield |= E_UTRA_OPERATING_BAND_53;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_87) == E_UTRA_OPERATING_BAND_87) {
            result.add("E_UTRA_OPERATING_BAND_87");
            decodedBitfield |= E_UTRA_OPERATING_BAND_87;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_88) == E_UTRA_OPERATING_BAND_88) {
            result.add("E_UTRA_OPERATING_BAND_88");
            decodedBitfield |= E_UTRA_OPERATING_BAND_88;
        }
        if ((bitfield & E_UTRA_OPERATING_BAND_70) == E_UTRA_OPERATING_BAND_70) {
            result.add("E_UTRA_OPERATING_BAND_70");
            decodedBitfield |= E_UTRA_OPERATING_BAND_70;
        }
        // TDSCDMA_BAND_A is 200, bits 8, 64 and 128.
        if ((bitfield & TDSCDMA_BAND_A) == TDSCDMA_BAND_A) {
            result.add("TDSCDMA_BAND_A");
            decodedBitfield |= TDSCDMA_BAND_A;
        }
        if ((bitfield & TDSCDMA_BAND_B) == TDSCDMA_BAND_B) {
            result.add("TDSCDMA_BAND_B");
            decodedBitfield |= TDSCDMA_BAND_B;
        }
        if ((bitfield & TDSCDMA_BAND_C) == TDSCDMA_BAND_C) {
            result.add("TDSCDMA_BAND_C");
            decodedBitfield |= TDSCDMA_BAND_C;
        }
        if ((bitfield & TDSCDMA_BAND_D) == TDSCDMA_BAND_D) {
            result.add("TDSCDMA_BAND_D");
            decodedBitfield |= TDSCDMA_BAND_D;
        }
        if ((bitfield & TDSCDMA_BAND_E) == TDSCDMA_BAND_E) {
            result.add("TDSCDMA_BAND_E");
            decodedBitfield |= TDSCDMA_BAND_E;
        }
        if ((bitfield & TDSCDMA_BAND_F) == TDSCDMA_BAND_F) {
            result.add("TDSCDMA_BAND_F");
            decodedBitfield |= TDSCDMA_BAND_F;
        }
        // NR5G_BAND_1 is 250, bits 2, 8, 16, 32, 64 and 128.
        if ((bitfield & NR5G_BAND_1) == NR5G_BAND_1) {
            result.add("NR5G_BAND_1");
            decodedBitfield |= NR5G_BAND_1;
        }
        if ((bitfield & NR5G_BAND_2) == NR5G_BAND_2) {
            result.add("NR5G_BAND_2");
            decodedBitfield |= NR5G_BAND_2;
        }
        if ((bitfield & NR5G_BAND_3) == NR5G_BAND_3) {
            result.add("NR5G_BAND_3");
            decodedBitfield |= NR5G_BAND_3;
        }
        if ((bitfield & NR5G_BAND_5) == NR5G_BAND_5) {
            result.add("NR5G_BAND_5");
            decodedBitfield |= NR5G_BAND_5;
        }
        if ((bitfield & NR5G_BAND_7) == NR5G_BAND_7) {
            result.add("NR5G_BAND_7");
            decodedBitfield |= NR5G_BAND_7;
        }
        if ((bitfield & NR5G_BAND_8) == NR5G_BAND_8) {
            result.add("NR5G_BAND_8");
            decodedBitfield |= NR5G_BAND_8;
        }
        // NR5G_BAND_20 is 256, the first constant that needs bit 256. Every constant after it, up
        // to NR5G_BAND_94 (301), also has bit 256.
        if ((bitfield & NR5G_BAND_20) == NR5G_BAND_20) {
            result.add("NR5G_BAND_20");
            decodedBitfield |= NR5G_BAND_20;
        }
        if ((bitfield & NR5G_BAND_28) == NR5G_BAND_28) {
            result.add("NR5G_BAND_28");
            decodedBitfield |= NR5G_BAND_28;
        }
        if ((bitfield & NR5G_BAND_38) == NR5G_BAND_38) {
            result.add("NR5G_BAND_38");
            decodedBitfield |= NR5G_BAND_38;
        }
        if ((bitfield & NR5G_BAND_41) == NR5G_BAND_41) {
            result.add("NR5G_BAND_41");
            decodedBitfield |= NR5G_BAND_41;
        }
        if ((bitfield & NR5G_BAND_50) == NR5G_BAND_50) {
            result.add("NR5G_BAND_50");
            decodedBitfield |= NR5G_BAND_50;
        }
        if ((bitfield & NR5G_BAND_51) == NR5G_BAND_51) {
            result.add("NR5G_BAND_51");
            decodedBitfield |= NR5G_BAND_51;
        }
        if ((bitfield & NR5G_BAND_66) == NR5G_BAND_66) {
            result.add("NR5G_BAND_66");
            decodedBitfield |= NR5G_BAND_66;
        }
        if ((bitfield & NR5G_BAND_70) == NR5G_BAND_70) {
            result.add("NR5G_BAND_70");
            decodedBitfield |= NR5G_BAND_70;
        }
        if ((bitfield & NR5G_BAND_71) == NR5G_BAND_71) {
            result.add("NR5G_BAND_71");
            decodedBitfield |= NR5G_BAND_71;
        }
        if ((bitfield & NR5G_BAND_74) == NR5G_BAND_74) {
            result.add("NR5G_BAND_74");
            decodedBitfield |= NR5G_BAND_74;
        }
        if ((bitfield & NR5G_BAND_75) == NR5G_BAND_75) {
            result.add("NR5G_BAND_75");
            decodedBitfield |= NR5G_BAND_75;
        }
        if ((bitfield & NR5G_BAND_76) == NR5G_BAND_76) {
            result.add("NR5G_BAND_76");
            decodedBitfield |= NR5G_BAND_76;
        }
        if ((bitfield & NR5G_BAND_77) == NR5G_BAND_77) {
            result.add("NR5G_BAND_77");
            decodedBitfield |= NR5G_BAND_77;
        }
        if ((bitfield & NR5G_BAND_78) == NR5G_BAND_78) {
            result.add("NR5G_BAND_78");
            decodedBitfield |= NR5G_BAND_78;
        }
        if ((bitfield & NR5G_BAND_79) == NR5G_BAND_79) {
            result.add("NR5G_BAND_79");
            decodedBitfield |= NR5G_BAND_79;
        }
        if ((bitfield & NR5G_BAND_80) == NR5G_BAND_80) {
            result.add("NR5G_BAND_80");
            decodedBitfield |= NR5G_BAND_80;
        }
        if ((bitfield & NR5G_BAND_81) == NR5G_BAND_81) {
            result.add("NR5G_BAND_81");
            decodedBitfield |= NR5G_BAND_81;
        }
        if ((bitfield & NR5G_BAND_82) == NR5G_BAND_82) {
            result.add("NR5G_BAND_82");
            decodedBitfield |= NR5G_BAND_82;
        }
        if ((bitfield & NR5G_BAND_83) == NR5G_BAND_83) {
            result.add("NR5G_BAND_83");
            decodedBitfield |= NR5G_BAND_83;
        }
        if ((bitfield & NR5G_BAND_84) == NR5G_BAND_84) {
            result.add("NR5G_BAND_84");
            decodedBitfield |= NR5G_BAND_84;
        }
        if ((bitfield & NR5G_BAND_85) == NR5G_BAND_85) {
            result.add("NR5G_BAND_85");
            decodedBitfield |= NR5G_BAND_85;
        }
        if ((bitfield & NR5G_BAND_257) == NR5G_BAND_257) {
            result.add("NR5G_BAND_257");
            decodedBitfield |= NR5G_BAND_257;
        }
        if ((bitfield & NR5G_BAND_258) == NR5G_BAND_258) {
            result.add("NR5G_BAND_258");
            decodedBitfield |= NR5G_BAND_258;
        }
        if ((bitfield & NR5G_BAND_259) == NR5G_BAND_259) {
            result.add("NR5G_BAND_259");
            decodedBitfield |= NR5G_BAND_259;
        }
        if ((bitfield & NR5G_BAND_260) == NR5G_BAND_260) {
            result.add("NR5G_BAND_260");
            decodedBitfield |= NR5G_BAND_260;
        }
        if ((bitfield & NR5G_BAND_261) == NR5G_BAND_261) {
            result.add("NR5G_BAND_261");
            decodedBitfield |= NR5G_BAND_261;
        }
        if ((bitfield & NR5G_BAND_12) == NR5G_BAND_12) {
            result.add("NR5G_BAND_12");
            decodedBitfield |= NR5G_BAND_12;
        }
        if ((bitfield & NR5G_BAND_25) == NR5G_BAND_25) {
            result.add("NR5G_BAND_25");
            decodedBitfield |= NR5G_BAND_25;
        }
        if ((bitfield & NR5G_BAND_34) == NR5G_BAND_34) {
            result.add("NR5G_BAND_34");
            decodedBitfield |= NR5G_BAND_34;
        }
        if ((bitfield & NR5G_BAND_39) == NR5G_BAND_39) {
            result.add("NR5G_BAND_39");
            decodedBitfield |= NR5G_BAND_39;
        }
        if ((bitfield & NR5G_BAND_40) == NR5G_BAND_40) {
            result.add("NR5G_BAND_40");
            decodedBitfield |= NR5G_BAND_40;
        }
        if ((bitfield & NR5G_BAND_65) == NR5G_BAND_65) {
            result.add("NR5G_BAND_65");
            decodedBitfield |= NR5G_BAND_65;
        }
        if ((bitfield & NR5G_BAND_86) == NR5G_BAND_86) {
            result.add("NR5G_BAND_86");
            decodedBitfield |= NR5G_BAND_86;
        }
        if ((bitfield & NR5G_BAND_48) == NR5G_BAND_48) {
            result.add("NR5G_BAND_48");
            decodedBitfield |= NR5G_BAND_48;
        }
        if ((bitfield & NR5G_BAND_14) == NR5G_BAND_14) {
            result.add("NR5G_BAND_14");
            decodedBitfield |= NR5G_BAND_14;
        }
        if ((bitfield & NR5G_BAND_13) == NR5G_BAND_13) {
            result.add("NR5G_BAND_13");
            decodedBitfield |= NR5G_BAND_13;
        }
        if ((bitfield & NR5G_BAND_18) == NR5G_BAND_18) {
            result.add("NR5G_BAND_18");
            decodedBitfield |= NR5G_BAND_18;
        }
        if ((bitfield & NR5G_BAND_26) == NR5G_BAND_26) {
            result.add("NR5G_BAND_26");
            decodedBitfield |= NR5G_BAND_26;
        }
        if ((bitfield & NR5G_BAND_30) == NR5G_BAND_30) {
            result.add("NR5G_BAND_30");
            decodedBitfield |= NR5G_BAND_30;
        }
        if ((bitfield & NR5G_BAND_29) == NR5G_BAND_29) {
            result.add("NR5G_BAND_29");
            decodedBitfield |= NR5G_BAND_29;
        }
        if ((bitfield & NR5G_BAND_53) == NR5G_BAND_53) {
            result.add("NR5G_BAND_53");
            decodedBitfield |= NR5G_BAND_53;
        }
        if ((bitfield & NR5G_BAND_46) == NR5G_BAND_46) {
            result.add("NR5G_BAND_46");
            decodedBitfield |= NR5G_BAND_46;
        }
        if ((bitfield & NR5G_BAND_91) == NR5G_BAND_91) {
            result.add("NR5G_BAND_91");
            decodedBitfield |= NR5G_BAND_91;
        }
        if ((bitfield & NR5G_BAND_92) == NR5G_BAND_92) {
            result.add("NR5G_BAND_92");
            decodedBitfield |= NR5G_BAND_92;
        }
        if ((bitfield & NR5G_BAND_93) == NR5G_BAND_93) {
            result.add("NR5G_BAND_93");
            decodedBitfield |= NR5G_BAND_93;
        }
        // This is the last check. No constant exceeds 301, so decodedBitfield can never exceed
        // 0x1ff, and any input bit above 256 always reaches the leftover step.
        if ((bitfield & NR5G_BAND_94) == NR5G_BAND_94) {
            result.add("NR5G_BAND_94");
            decodedBitfield |= NR5G_BAND_94;
        }
        // If there's any bits set that haven't been handled, add them to the result
        if (bitfield != decodedBitfield) {
            // Since decodedBitfield is a subset of bitfield, the XOR leaves exactly the
            // unexplained bits, and the AND with bitfield keeps them. For example, 0x1008 matches
            // only BC_8 among these checks and leaves 0x1000, appended as "0x1000". An input of -1
            // passes every check, decodedBitfield becomes 0x1ff, and the leftover entry is
            // "0xfffffe00".
            result.add("0x" + Integer.toHexString((bitfield ^ decodedBitfield) & bitfield));
        }
        // String.join puts " | " between entries and none after the last, so a single entry prints
        // without a separator.
        return String.join(" | ", result);
    }
}
