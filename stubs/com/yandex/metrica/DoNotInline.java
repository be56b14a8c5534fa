// Stand-in for the Yandex AppMetrica SDK's DoNotInline marker annotation (the SDK is not served).
package com.yandex.metrica;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface DoNotInline {
}
