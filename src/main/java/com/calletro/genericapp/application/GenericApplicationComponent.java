/*
 * Dagger component that injects BannerComponent's fields.
 */
package com.calletro.genericapp.application;

import com.calletro.genericapp.components.views.BannerComponent;

import dagger.Component;

@Component
public interface GenericApplicationComponent {
    void inject(BannerComponent bannerComponent);
}
