package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo SDK's privacy controller; the host may override what the SDK may read.
 */
public class VCustomController {
}
