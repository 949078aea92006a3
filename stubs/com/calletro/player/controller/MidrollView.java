package com.calletro.player.controller;

/** Stand-in for the platform SDK's midroll view type. */
public class MidrollView {
}
