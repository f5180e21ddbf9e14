package com.lantano;

/**
 * Sets the button label once an install result reports the package installed.
 */
final class ExperienceRunnable implements Runnable {
    final InstallStateCallback parent;

    ExperienceRunnable(InstallStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.b_download.setText("继续体验");
    }
}
