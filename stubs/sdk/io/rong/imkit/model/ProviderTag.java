/**
 * Stand-in for RongCloud's ProviderTag, written for this project; it is not the real SDK.
 * Marks a message item provider with the content type it shows and how its items are drawn.
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showProgress();

    boolean showWarning();

    boolean showSummaryWithName();
}
