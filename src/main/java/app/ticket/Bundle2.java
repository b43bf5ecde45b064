/*
 * Mutable holder for a nullable priority and a task list, with equality and hashing over both.
 */
package app.ticket;

import java.util.List;

public class Bundle2 {
    private Integer priority;
    private List tasks;

    public List getTasks() {
        return this.tasks;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public void setTasks(List tasks) {
        this.tasks = tasks;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Bundle2 other = (Bundle2)o;
            // A null priority matches only another null priority; otherwise Integer.equals
            // compares the values.
            if (this.priority != null ? !this.priority.equals(other.priority) : other.priority != null) {
                return false;
            } else {
                return this.tasks != null ? this.tasks.equals(other.tasks) : other.tasks == null;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // A null field adds 0; with priority 2 and null tasks the hash is 31*2+0 = 62, and the
        // same priority with an empty list gives 31*2+1 = 63, since an empty List hashes to 1.
        int result = this.priority != null ? this.priority.hashCode() : 0;
        result = 31 * result + (this.tasks != null ? this.tasks.hashCode() : 0);
        return result;
    }
}
