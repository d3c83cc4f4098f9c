package com.oplus.epona;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): a call's answer; the app only hands it on. */
public class Response {
}
