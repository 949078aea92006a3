package com.calletro.player.controller;

/** Stand-in for the platform SDK's social bar data type. */
public class APSocialBarData {
}
