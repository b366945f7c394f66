package org.elbetor.commons.workstatus.service.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Estado de avance de un trabajo: un mensaje y, si se conoce, la posición actual sobre un total.
 */
public class WorkInProgressInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String message;

    private final Integer current;

    private final Integer total;

    /**
     * The time this progress snapshot was created, not when the work started.
     */
    private final Date date = new Date();

    /**
     * Avance sin total conocido: sólo un mensaje (por ejemplo, el número de registros tratados).
     */
    public WorkInProgressInfo(String message) {
        this(message, null, null);
    }

    protected WorkInProgressInfo(String message, Integer current, Integer total) {
        this.message = message;
        this.current = current;
        this.total = total;
    }

    /**
     * Avance de <code>current</code> unidades sobre <code>total</code>.
     */
    public static WorkInProgressInfo chunk(int current, int total) {
        return new WorkInProgressInfo(null, current, total);
    }

    /**
     * Avance de <code>current</code> unidades sobre <code>total</code> con un mensaje que dice qué se hace.
     */
    public static WorkInProgressInfo chunk(String message, int current, int total) {
        return new WorkInProgressInfo(message, current, total);
    }

    public String getMessage() {
        return message;
    }

    public Integer getCurrent() {
        return current;
    }

    public Integer getTotal() {
        return total;
    }

    public Date getDate() {
        return date;
    }

    /**
     * @return true si se conocen la posición y el total
     */
    public boolean hasTotal() {
        // A total of zero or less counts as unknown, which also avoids dividing by zero in
        // getPercent.
        return current != null && total != null && total > 0;
    }

    /**
     * @return el porcentaje hecho (0 a 100), o -1 si no se conoce el total
     */
    public int getPercent() {
        if (!hasTotal()) {
            return -1;
        }
        // Rounds down: current 3, total 8 gives 300 / 8 = 37. A long keeps 100 * current from
        // overflowing. A negative current gives 0, and values above the total are capped at 100.
        long percent = (100L * Math.max(current, 0)) / total;
        return (int) Math.min(percent, 100L);
    }

    /**
     * Texto para mostrar: el mensaje y, si hay total, "actual / total (n%)".
     */
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        if (message != null) {
            sb.append(message);
        }
        if (hasTotal()) {
            if (sb.length() > 0) {
                sb.append(": ");
            }
            sb.append(current).append(" / ").append(total).append(" (").append(getPercent()).append("%)");
        } else if (current != null) {
            if (sb.length() > 0) {
                sb.append(": ");
            }
            sb.append(current);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "WorkInProgressInfo{" + getDescription() + '}';
    }
}
