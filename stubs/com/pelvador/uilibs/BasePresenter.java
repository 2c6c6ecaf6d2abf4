// Stand-in for the live-video SDK UI's presenter type (a type only; the watch screen's presenters are not here).
package com.pelvador.uilibs;

public interface BasePresenter {
}
