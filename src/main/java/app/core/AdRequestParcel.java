/*
 * Carries one ad request as a set of final fields and writes it into an Android Parcel. The
 * constructor stores each argument as given, except that testDeviceIds and neighboringContentUrls
 * are never left null. writeToParcel opens one enclosing block with ParcelWriter.beginField and
 * writes every member under its own numeric field id, in ascending id order. It then closes the
 * block by passing the position that beginField returned to ParcelWriter.endField. Primitives go
 * inline after a header int, strings, bundles, parcelables and string lists go through
 * ParcelWriter helpers, and the integer list is framed by hand.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import parcels.BaseParcelable;
import serialization.ParcelWriter;

/**
 * The annotation only declares a non-null default for static analysis tools; the constructor still
 * turns a null testDeviceIds or neighboringContentUrls into an empty list.
 */
@ParametersAreNonnullByDefault
public final class AdRequestParcel extends BaseParcelable {
    /**
     * Android looks up a Parcelable's static CREATOR field to rebuild instances from a Parcel, so
     * any change to the field ids or value sizes written in writeToParcel has to be matched by the
     * reading side behind this creator.
     */
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestCreator();

    /**
     * Written first, as field id 1, ahead of every other member inside the enclosing block.
     */
    public final int versionCode;

    public final Bundle extras;

    public final RequestDetails requestInfo;

    public final SizeSpec adSize;

    public final String adUnitId;

    public final ApplicationInfo applicationInfo;

    public final PackageInfo packageInfo;

    public final String referrer;

    public final String contentTitle;

    public final String clientId;

    public final DeviceDetails deviceInfo;

    public final Bundle deviceExtras;

    public final int screenOrientation;

    public final List<String> keywords;

    public final Bundle publisherExtras;

    /**
     * Booleans like this one are sent as an int, 1 for true and 0 for false, under a size-4
     * header.
     */
    public final boolean testMode;

    public final int screenWidth;

    public final int screenHeight;

    public final float screenDensity;

    public final String mediationAdapter;

    public final long timestamp;

    public final String signals;

    /**
     * Never null after construction: a null argument becomes an empty list, otherwise an
     * unmodifiable view over the caller's list, so later changes the caller makes to that list
     * still show through here.
     */
    public final List<String> testDeviceIds;

    public final String nonce;

    public final SlotDetails adSlotInfo;

    /**
     * Normalized the same way as testDeviceIds, so it is never null after construction.
     */
    public final List<String> neighboringContentUrls;

    public final long requestTime;

    public final String requestId;

    public final float aspectRatio;

    public final boolean nativeSupported;

    public final int maxWidth;

    public final int maxHeight;

    public final boolean useCustomTabs;

    public final String cookie;

    public final String loadId;

    public final boolean interstitial;

    public final int connectionSpeed;

    public final Bundle mediationExtras;

    public final String bundleId;

    public final ViewabilityDetails viewabilityInfo;

    public final boolean fullscreen;

    public final Bundle customData;

    public final String language;

    public final String countryCode;

    public final String timezone;

    public final boolean manualLoad;

    /**
     * Unlike the two normalized lists, stored exactly as passed and may be null; writeToParcel
     * then leaves field 53 out entirely.
     */
    public final List<Integer> blockedCategories;

    public final String contentVersion;

    public final List<String> impressionUrls;

    public final int formatType;

    public final boolean rewardedVideo;

    public final boolean forceRefresh;

    public final boolean debugMode;

    /**
     * Declared as the concrete ArrayList type, so the constructor accepts only an ArrayList for
     * this argument.
     */
    public final ArrayList<String> clickUrls;

    public final String mediationConfig;

    public final SlotConfig adSlotConfig;

    public final String carrier;

    public final Bundle extraBundle;

    public AdRequestParcel(
            int versionCode, Bundle extras,
            RequestDetails requestInfo, SizeSpec adSize,
            String adUnitId, ApplicationInfo applicationInfo,
            PackageInfo packageInfo, String referrer,
            String contentTitle, String clientId,
            DeviceDetails deviceInfo, Bundle deviceExtras,
            int screenOrientation, List<String> keywords,
            Bundle publisherExtras, boolean testMode,
            int screenWidth, int screenHeight,
            float screenDensity, String mediationAdapter,
            long timestamp, String signals,
            List<String> testDeviceIds, String nonce,
            SlotDetails adSlotInfo,
            List<String> neighboringContentUrls, long requestTime,
            String requestId, float aspectRatio,
            boolean nativeSupported, int maxWidth,
            int maxHeight, boolean useCustomTabs,
            String cookie, String loadId,
            boolean interstitial, int connectionSpeed,
            Bundle mediationExtras, String bundleId,
            ViewabilityDetails viewabilityInfo, boolean fullscreen,
            Bundle customData, String language,
            String countryCode, String timezone,
            boolean manualLoad, List<Integer> blockedCategories,
            String contentVersion, List<String> impressionUrls,
            int formatType, boolean rewardedVideo,
            boolean forceRefresh, boolean debugMode,
            ArrayList<String> clickUrls, String mediationConfig,
            SlotConfig adSlotConfig, String carrier,
            Bundle extraBundle) {
        this.versionCode = versionCode;
        this.extras = extras;
        this.requestInfo = requestInfo;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.referrer = referrer;
        this.contentTitle = contentTitle;
        this.clientId = clientId;
        this.deviceInfo = deviceInfo;
        this.deviceExtras = deviceExtras;
        this.screenOrientation = screenOrientation;
        this.keywords = keywords;
        this.publisherExtras = publisherExtras;
        this.testMode = testMode;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.screenDensity = screenDensity;
        this.mediationAdapter = mediationAdapter;
        this.timestamp = timestamp;
        this.signals = signals;
        // Only this list and neighboringContentUrls get a default; every other argument, null or
        // not, is assigned unchanged.
        this.testDeviceIds = testDeviceIds == null ? Collections.emptyList() : Collections.unmodifiableList(testDeviceIds);
        this.nonce = nonce;
        this.adSlotInfo = adSlotInfo;
        this.neighboringContentUrls = neighboringContentUrls == null ? Collections.emptyList() : Collections.unmodifiableList(neighboringContentUrls);
        this.requestTime = requestTime;
        this.requestId = requestId;
        this.aspectRatio = aspectRatio;
        this.nativeSupported = nativeSupported;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.useCustomTabs = useCustomTabs;
        this.cookie = cookie;
        this.loadId = loadId;
        this.interstitial = interstitial;
        this.connectionSpeed = connectionSpeed;
        this.mediationExtras = mediationExtras;
        this.bundleId = bundleId;
        this.viewabilityInfo = viewabilityInfo;
        this.fullscreen = fullscreen;
        this.customData = customData;
        this.language = language;
        this.countryCode = countryCode;
        this.timezone = timezone;
        this.manualLoad = manualLoad;
        this.blockedCategories = blockedCategories;
        this.contentVersion = contentVersion;
        this.impressionUrls = impressionUrls;
        this.formatType = formatType;
        this.rewardedVideo = rewardedVideo;
        this.forceRefresh = forceRefresh;
        this.debugMode = debugMode;
        this.clickUrls = clickUrls;
        this.mediationConfig = mediationConfig;
        this.adSlotConfig = adSlotConfig;
        this.carrier = carrier;
        this.extraBundle = extraBundle;
    }

    // Fixed-size fields are written inline: each header int packs the value size (high 16 bits) with the field id (low 16 bits).
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Opens the enclosing block; its start position is kept in headerStart, so every member
        // write below must stay between this call and the final endField.
        int headerStart = ParcelWriter.beginField(parcel, 20293);
        // Worked header: 262145 is 0x00040001, meaning size 4 and field id 1, followed by the
        // 4-byte versionCode.
        parcel.writeInt(262145);
        parcel.writeInt(this.versionCode);
        // Variable-size members go through ParcelWriter helpers, which take the plain field id
        // instead of a packed header int.
        ParcelWriter.writeBundle(parcel, 2, this.extras, false);
        ParcelWriter.writeParcelable(parcel, 3, this.requestInfo, i, false);
        ParcelWriter.writeParcelable(parcel, 4, this.adSize, i, false);
        ParcelWriter.writeString(parcel, 5, this.adUnitId, false);
        ParcelWriter.writeParcelable(parcel, 6, this.applicationInfo, i, false);
        ParcelWriter.writeParcelable(parcel, 7, this.packageInfo, i, false);
        ParcelWriter.writeString(parcel, 8, this.referrer, false);
        ParcelWriter.writeString(parcel, 9, this.contentTitle, false);
        ParcelWriter.writeString(parcel, 10, this.clientId, false);
        ParcelWriter.writeParcelable(parcel, 11, this.deviceInfo, i, false);
        ParcelWriter.writeBundle(parcel, 12, this.deviceExtras, false);
        // 262157 is 4 << 16 plus id 13. Ids are not contiguous: 17, 22 to 24, 32, 38 and 62 are
        // never written, so a reader has to match fields by id, not by position.
        parcel.writeInt(262157);
        parcel.writeInt(this.screenOrientation);
        ParcelWriter.writeStringList(parcel, 14, this.keywords, false);
        ParcelWriter.writeBundle(parcel, 15, this.publisherExtras, false);
        parcel.writeInt(262160);
        parcel.writeInt(this.testMode ? 1 : 0);
        parcel.writeInt(262162);
        parcel.writeInt(this.screenWidth);
        parcel.writeInt(262163);
        parcel.writeInt(this.screenHeight);
        parcel.writeInt(262164);
        // A float still takes size 4: 262164 is 262144 plus id 20.
        parcel.writeFloat(this.screenDensity);
        ParcelWriter.writeString(parcel, 21, this.mediationAdapter, false);
        // Longs need size 8: 524313 is 8 << 16, which is 524288, plus id 25.
        parcel.writeInt(524313);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeString(parcel, 26, this.signals, false);
        ParcelWriter.writeStringList(parcel, 27, this.testDeviceIds, false);
        ParcelWriter.writeString(parcel, 28, this.nonce, false);
        ParcelWriter.writeParcelable(parcel, 29, this.adSlotInfo, i, false);
        ParcelWriter.writeStringList(parcel, 30, this.neighboringContentUrls, false);
        // 524319 is 524288 plus 31, the id for requestTime.
        parcel.writeInt(524319);
        parcel.writeLong(this.requestTime);
        ParcelWriter.writeString(parcel, 33, this.requestId, false);
        parcel.writeInt(262178);
        parcel.writeFloat(this.aspectRatio);
        parcel.writeInt(262179);
        parcel.writeInt(this.maxWidth);
        parcel.writeInt(262180);
        parcel.writeInt(this.maxHeight);
        parcel.writeInt(262181);
        parcel.writeInt(this.useCustomTabs ? 1 : 0);
        ParcelWriter.writeString(parcel, 39, this.cookie, false);
        // nativeSupported is declared next to aspectRatio but written here as id 40, between
        // cookie and loadId, because writes follow id order rather than declaration order.
        parcel.writeInt(262184);
        parcel.writeInt(this.nativeSupported ? 1 : 0);
        ParcelWriter.writeString(parcel, 41, this.loadId, false);
        parcel.writeInt(262186);
        parcel.writeInt(this.interstitial ? 1 : 0);
        parcel.writeInt(262187);
        parcel.writeInt(this.connectionSpeed);
        ParcelWriter.writeBundle(parcel, 44, this.mediationExtras, false);
        ParcelWriter.writeString(parcel, 45, this.bundleId, false);
        ParcelWriter.writeParcelable(parcel, 46, this.viewabilityInfo, i, false);
        parcel.writeInt(262191);
        parcel.writeInt(this.fullscreen ? 1 : 0);
        ParcelWriter.writeBundle(parcel, 48, this.customData, false);
        ParcelWriter.writeString(parcel, 49, this.language, false);
        ParcelWriter.writeString(parcel, 50, this.countryCode, false);
        ParcelWriter.writeString(parcel, 51, this.timezone, false);
        parcel.writeInt(262196);
        parcel.writeInt(this.manualLoad ? 1 : 0);
        // The Integer list has no helper: when it is non-null it gets its own nested block holding
        // a count and then one int per element. Each element is unboxed with intValue, so the list
        // must not contain null.
        List<Integer> list = this.blockedCategories;
        if (list != null) {
            int listStart = ParcelWriter.beginField(parcel, 53);
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                parcel.writeInt(list.get(index).intValue());
            }
            // Closing with listStart rather than headerStart ends only the nested list block,
            // which stays inside the outer one.
            ParcelWriter.endField(parcel, listStart);
        }
        ParcelWriter.writeString(parcel, 54, this.contentVersion, false);
        ParcelWriter.writeStringList(parcel, 55, this.impressionUrls, false);
        parcel.writeInt(262200);
        parcel.writeInt(this.formatType);
        parcel.writeInt(262201);
        parcel.writeInt(this.rewardedVideo ? 1 : 0);
        parcel.writeInt(262202);
        parcel.writeInt(this.forceRefresh ? 1 : 0);
        parcel.writeInt(262203);
        parcel.writeInt(this.debugMode ? 1 : 0);
        ParcelWriter.writeStringList(parcel, 60, this.clickUrls, false);
        ParcelWriter.writeString(parcel, 61, this.mediationConfig, false);
        ParcelWriter.writeParcelable(parcel, 63, this.adSlotConfig, i, false);
        ParcelWriter.writeString(parcel, 64, this.carrier, false);
        ParcelWriter.writeBundle(parcel, 65, this.extraBundle, false);
        // Closes the outer block opened with headerStart; it has to stay the last write so that
        // every field falls inside the block.
        ParcelWriter.endField(parcel, headerStart);
    }
}
