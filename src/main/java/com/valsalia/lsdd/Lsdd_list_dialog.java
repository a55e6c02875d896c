package com.valsalia.lsdd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalia.R;

/**
 * 历史订单详情
 */
public class Lsdd_list_dialog extends Dialog {


    public Lsdd_list_dialog(Context context) {
        super(context);
    }

    public Lsdd_list_dialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects the order fields as strings and builds the detail dialog in create(). Every setter
     * returns the builder so calls can be chained; fields never set stay null.
     */
    public static class Builder {
        private Context context;
        private String dhzl;
        private String fhzl;
        private String psr;
        private String hth;
        private String pm;
        private String ph;
        private String apn;
        private String gg;
        private String zzcb;
        private String xsqd;
        private String qtsx;
        private String jhq;
        private String cpjsbz;

        private View contentView;

        DialogInterface.OnClickListener exitClickListener;


        /**
         * This context is used both for the layout inflater and as the dialog's context, so it
         * must be able to host a dialog.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 合同号
         */
        public Builder setHth(String hth) {
            this.hth = hth;
            return this;
        }

        /**
         * 品名
         */
        public Builder setPm(String pm) {
            this.pm = pm;
            return this;
        }

        /**
         * 钢种
         */
        public Builder setPh(String ph) {
            this.ph = ph;
            return this;
        }

        /**
         * The setters below only store their value; nothing reaches the screen until create()
         * runs.
         */
        public Builder setPsr(String psr) {
            this.psr = psr;
            return this;
        }


        public Builder setApn(String apn) {
            this.apn = apn;
            return this;
        }


        public Builder setGg(String gg) {
            this.gg = gg;
            return this;
        }


        public Builder setZzcb(String zzcb) {
            this.zzcb = zzcb;
            return this;
        }

        public Builder setDhzl(String dhzl) {
            this.dhzl = dhzl;
            return this;
        }

        public Builder setFhzl(String fhzl) {
            this.fhzl = fhzl;
            return this;
        }

        public Builder setXsqd(String xsqd) {
            this.xsqd = xsqd;
            return this;
        }

        public Builder setQtsx(String qtsx) {
            this.qtsx = qtsx;
            return this;
        }

        public Builder setJhq(String jhq) {
            this.jhq = jhq;
            return this;
        }

        public Builder setCpjsbz(String cpjsbz) {
            this.cpjsbz = cpjsbz;
            return this;
        }


        /**
         * Used only for a field whose value is still null when create() runs; the same view
         * instance is offered to every such field and stays below the last one.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * If no listener is set, create() hides the close icon instead of leaving a button that
         * does nothing.
         */
        public Builder setexitClickListener(DialogInterface.OnClickListener listener) {
            this.exitClickListener = listener;
            return this;
        }

        /**
         * Puts contentView in the field's place, just below its empty text view. The one view is
         * taken from a field it was put in before, so it ends up in the last field left null.
         */
        private void putContentView(View layout, int fieldId) {
            View field = layout.findViewById(fieldId);
            ViewGroup body = (ViewGroup) field.getParent();
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            body.addView(contentView, body.indexOfChild(field) + 1, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Inflates lsdd_list_dialog, fills each field, then wires the close icon. Each field's
         * value is first written unconditionally; the later null check only decides whether
         * contentView is put in that field's place.
         */
        public Lsdd_list_dialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Built with R.style.Dialog; a new dialog and a new layout are made on every call, so
            // create() can be called again after setters change.
            final Lsdd_list_dialog dialog = new Lsdd_list_dialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.lsdd_list_dialog, null);
            // The layout is attached filling the width and wrapping its height, before any field
            // is filled in.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //合同号
            ((TextView) layout.findViewById(R.id.lsdd_list_hth)).setText(hth);
            // The non-null branch writes the same text again; the else branch runs only when hth
            // is null and a contentView was supplied.
            if (hth != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_hth))
                        .setText(hth);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_hth);
            }

            //品名
            ((TextView) layout.findViewById(R.id.lsdd_list_pm)).setText(pm);
            if (pm != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_pm))
                        .setText(pm);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_pm);
            }


            //ph
            ((TextView) layout.findViewById(R.id.lsdd_list_ph)).setText(ph);
            if (ph != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_ph))
                        .setText(ph);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_ph);
            }


            //psr
            ((TextView) layout.findViewById(R.id.lsdd_list_psr)).setText(psr);
            if (psr != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_psr))
                        .setText(psr);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_psr);
            }


            //apn
            ((TextView) layout.findViewById(R.id.lsdd_list_apn)).setText(apn);
            if (apn != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_apn))
                        .setText(apn);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_apn);
            }


            //gg
            ((TextView) layout.findViewById(R.id.lsdd_list_gg)).setText(gg);
            if (gg != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_gg))
                        .setText(gg);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_gg);
            }


            //zzcb
            ((TextView) layout.findViewById(R.id.lsdd_list_zzcb)).setText(zzcb);
            if (zzcb != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_zzcb))
                        .setText(zzcb);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_zzcb);
            }


            //dhzl
            ((TextView) layout.findViewById(R.id.lsdd_list_dhzl)).setText(dhzl);
            if (dhzl != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_dhzl))
                        .setText(dhzl);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_dhzl);
            }


            //fhzl
            ((TextView) layout.findViewById(R.id.lsdd_list_fhzl)).setText(fhzl);
            if (fhzl != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_fhzl))
                        .setText(fhzl);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_fhzl);
            }


            //xsqd
            ((TextView) layout.findViewById(R.id.lsdd_list_xsqd)).setText(xsqd);
            if (xsqd != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_xsqd))
                        .setText(xsqd);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_xsqd);
            }

            //qtsx
            ((TextView) layout.findViewById(R.id.lsdd_list_qtsx)).setText(qtsx);
            if (qtsx != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_qtsx))
                        .setText(qtsx);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_qtsx);
            }


            //jhq
            ((TextView) layout.findViewById(R.id.lsdd_list_jhq)).setText(jhq);
            if (jhq != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_jhq))
                        .setText(jhq);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_jhq);
            }

            //cpjsbz
            ((TextView) layout.findViewById(R.id.lsdd_list_cpjsbz)).setText(cpjsbz);
            if (cpjsbz != null) {
                ((TextView) layout.findViewById(R.id.lsdd_list_cpjsbz))
                        .setText(cpjsbz);
            } else if (contentView != null) {
                // if no message set
                // add the contentView in the field's place
                putContentView(layout, R.id.lsdd_list_cpjsbz);
            }



            // The close icon forwards to the listener with the dialog and BUTTON_NEGATIVE. Nothing
            // here dismisses the dialog, so the listener has to do that if it is wanted.
            if (exitClickListener != null) {
                ((ImageView) layout.findViewById(R.id.close))
                        .setOnClickListener(new View.OnClickListener() {
                            // dialog is declared final so this anonymous listener can capture it.
                            @Override
                            public void onClick(View v) {
                                exitClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            } else {
                // GONE also takes the icon out of the layout, so it leaves no empty space.
                layout.findViewById(R.id.close).setVisibility(View.GONE);
            }
            // Runs last so the dialog shows the layout with all fields and the close icon already
            // set.
            dialog.setContentView(layout);
            // The dialog is returned but not shown; the caller must call show().
            return dialog;
        }

    }
}
