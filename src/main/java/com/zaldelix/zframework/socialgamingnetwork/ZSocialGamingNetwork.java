package com.zaldelix.zframework.socialgamingnetwork;

/**
 * Game network service the view registers for the engine when one is set; this build sets none.
 */
public class ZSocialGamingNetwork {
}
