/*
 * Builds the rows of the license screen once, in the constructor. It lists each bundled library as
 * an OpenSourceLicense, turns each into a SettingItemData row of type LICENSE with a click
 * listener, and appends the rows to the base class's item list. A row tap is forwarded with that
 * license's URL to the registered LicenseLinkListener, and does nothing while no listener is set.
 */
package app.license;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;

import com.jalvitro.doiap.main.settings.SettingType;

import java.util.ArrayList;
import java.util.List;

public class LicenseViewModel extends BaseSettingsViewModel {

    /**
     * Field initializers run after the superclass constructor, so getItems() here sees the base
     * class already built; rows are appended to the list it returned.
     */
    private List<SettingItemData> licenseItems = super.getItems();

    /**
     * Set by the hosting fragment and kept until replaced; null until setListener is called.
     */
    private LicenseLinkListener listener;

    /**
     * Its constant's name() is stored as each row's value and parsed back with valueOf in
     * LicenseAdapter, so renaming it changes both sides together.
     */
    public enum LicenseItemType {
        LICEMSE_ITEM(1);

        /**
         * The number passed to the constructor is not stored.
         */
        LicenseItemType(int inNumVal) {
        }
    }

    public LicenseViewModel(@NonNull Application application) {
        super(application);

        // Local list only; the order of the adds is the order in which the rows are appended to
        // licenseItems.
        List<OpenSourceLicense> licenseList = new ArrayList<>();

        licenseList.add(new OpenSourceLicense(
                "Android AppCompat Library",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Android Support Library Annotations",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Android ConstraintLayout",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Android Lifecycle Extensions",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Android Support RecyclerView",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Android Room Runtime",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Android SDK Crashlytics",
                "http://try.crashlytics.com/terms/terms-of-service.pdf",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Material Components For Android",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Legacy Support",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Kotlin Stdlib",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Kotlin Team(JetBrains)",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Core Kotlin Extensions",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Guava: Google Core Libraries For Java",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Firebase",
                "https://developer.android.com/studio/terms.html",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Gson",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Square, Inc.",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Retrofit",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "Square, Inc.",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Play Services Ads",
                "https://developer.android.com/studio/terms.html",
                "Google",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Project Lombok",
                "https://projectlombok.org/LICENSE",
                "The Project Lombok",
                "MIT License"
        ));

        licenseList.add(new OpenSourceLicense(
                "EventBus",
                "http://www.apache.org/licenses/LICENSE-2.0.txt",
                "greenrobot",
                "Apache 2.0"
        ));

        licenseList.add(new OpenSourceLicense(
                "Single Date And Time Picker",
                "https://github.com/prolificinteractive/material-calendarview/blob/master/LICENSE",
                "sampledev, Inc.",
                "BSD 3-clause"
        ));

        licenseList.add(new OpenSourceLicense(
                "Material Calendar View",
                "https://github.com/prolificinteractive/material-calendarview/blob/master/LICENSE",
                "Prolific Interactive",
                "MIT License"
        ));


        licenseList.add(new OpenSourceLicense(
                "ThreeTen Backport",
                "https://raw.githubusercontent.com/ThreeTen/threetenbp/master/LICENSE.txt",
                "Sam Carter",
                "BSD 3-clause"
        ));

        licenseList.add(new OpenSourceLicense(
                "Dropbox Core SDK for Java 6+",
                "https://github.com/dropbox/dropbox-sdk-java/blob/master/License.txt",
                "Dropbox",
                "MIT License"
        ));

        for (OpenSourceLicense license : licenseList) {
            // The lambda captures this iteration's license, so each row's listener opens its own
            // URL; the clicked view is passed along but not used.
            licenseItems.add(SettingItemData.builder()
                    .type(SettingType.LICENSE)
                    .title(license.getArtifact())
                    .url(license.getUrl())
                    .desc(license.getCopyright() + "\n" + license.getLicense())
                    .value(LicenseItemType.LICEMSE_ITEM.name())
                    .listener((v) -> onLicenseClicked(license, v))
                    .build());
        }
    }

    /**
     * Reads listener at click time, so a listener set after the rows were built is still used.
     */
    private void onLicenseClicked(OpenSourceLicense license, View view) {
        if (listener != null)
            listener.openUrl(license.getUrl());
    }

    /**
     * Replaces any earlier listener; passing null turns row taps into no-ops.
     */
    public void setListener(LicenseLinkListener listener) {
        this.listener = listener;
    }
}
