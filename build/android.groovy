// Android build steps that Maven lacks, run by gmavenplus before the Kotlin compiler:
// 1. each AAR dependency's classes.jar takes the AAR's place on the class paths;
// 2. Debian's aapt compiles the app's res/ with every AAR's res/ into R classes and the resource
//    package that Robolectric reads (named in com/android/tools/test_config.properties);
// 3. the first-commit files that the build leaves out (README) are kept out of the sources.

import groovy.ant.AntBuilder

def out = new File(project.build.directory, 'android')
def ant = new AntBuilder()
def jarHandler = project.artifacts.find { it.type == 'jar' }.artifactHandler
def resDirs = [new File(project.basedir, 'src/main/res')]
def framework = '/usr/share/android-framework-res/framework-res.apk'
def frameworkAttrs = ['aapt', 'dump', 'resources', framework].execute().text.findAll(/android:attr\/(\w+)/) { it[1] } as Set
def packages = []
def dropped = [] as Set

project.artifacts.findAll { it.type == 'aar' }.each { aar ->
    def dir = new File(out, "aar/${aar.groupId}-${aar.artifactId}-${aar.version}")
    if (!dir.exists()) ant.unzip(src: aar.file, dest: dir)
    def res = new File(dir, 'res')
    if (aar.scope != 'test' && res.list()) {
        // The API 29 framework that aapt links against lacks what later API levels declare (folders
        // for them, and framework attributes such as android:lStar), and aapt 1 reads an <id> tag
        // only in its older <item type="id"> form.
        def kept = new File(out, "res/${aar.artifactId}")
        kept.deleteDir()
        res.eachDir { folder ->
            def level = (folder.name =~ /-v(\d+)$/)
            if (level && (level[0][1] as int) >= 30) return
            folder.eachFile { file ->
                def copy = new File(kept, "${folder.name}/${file.name}")
                copy.parentFile.mkdirs()
                if (folder.name.startsWith('values'))
                    copy.text = file.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                            .replaceAll(/<attr name="android:(\w+)"\s*\/>/) {
                                if (it[1] in frameworkAttrs) return it[0]
                                dropped << it[1]
                                ''
                            }
                else
                    copy.bytes = file.bytes
            }
        }
        resDirs << kept
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
    aar.file = new File(dir, 'classes.jar')
    aar.artifactHandler = jarHandler
}

def gen = new File(out, 'r')
gen.mkdirs()
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def apk = new File(out, 'resources.ap_')
def aapt = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-J', gen, '-F', apk,
            '-I', framework, '--extra-packages', packages.join(':')]
resDirs.each { aapt += ['-S', it] }
def process = aapt*.toString().execute()
process.waitForProcessOutput(System.out, System.err)
if (process.exitValue() != 0) throw new IllegalStateException('aapt failed')
// Library code still reads a dropped attribute's styleable index, as in ColorStateListItem_android_lStar:
// it reads the index of the library's own attribute of that name, which the same styleables hold.
gen.eachFileRecurse(groovy.io.FileType.FILES) { file ->
    dropped.each { attr ->
        file.text = file.text.replaceAll(/public static final int (\w+)_${attr} = (\d+);/) {
            "${it[0]}\n        public static final int ${it[1]}_android_${attr} = ${it[2]};"
        }
    }
}

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest}\nandroid_resource_apk=${apk}\n" +
        "android_custom_package=com.jalrovex.url_shortener\n"

def sources = new File(out, 'src')
sources.deleteDir()
ant.copy(todir: sources) {
    fileset(dir: project.build.sourceDirectory, excludes: project.properties['android.excludedSources'].split(/[\s,]+/).join(','))
}
project.compileSourceRoots.remove(project.build.sourceDirectory)
[sources, new File(project.basedir, 'stubs'), gen].each { project.addCompileSourceRoot(it.path) }
