/*
 * Stand-in for Google Mobile Ads (not served by the registry here): the styles of the native ad template.
 */
package net.zaldatec.video_alarm.ui;

public final class TemplateStyles {
}
